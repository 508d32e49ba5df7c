/*
 * Template screen with one circle-cropped thumbnail and three scalable photos. onCreate binds the
 * views, turns on scaling for each photo, writes the date labels, wires the select and export
 * buttons and starts a picker for up to three images. A saved mark, if present, fills all four
 * views right away from backtick-separated sources. Picker results under request 11 replace the
 * images in order, with the first image used twice: once as the thumbnail and once in the first
 * photo. A request-112 result sets the input text.
 */
package com.ps.npc.www.ui.temp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.view.photoview.ScalePhotoView;

import java.util.ArrayList;

/**
 * Template screen with a transformed thumbnail and three scalable photos. They are filled from
 * up to three picked images, or from the mark's saved sources.
 */
public class TmepTwelveActivity extends BaseTmepActivity implements View.OnClickListener {

    /**
     * Shares its source with photoView: both show image entry 0.
     */
    ImageView thumbView;
    ScalePhotoView photoView;
    ScalePhotoView photoView2;
    ScalePhotoView photoView3;

    /**
     * Three is the number of photo slots; request code 11 must match the check in
     * onActivityResult.
     */
    private void openImagePicker(){
        ImagePicker.create()
                .showCamera(false)
                .count(3)
                .multi().start(this,11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        if(requestCode==11){
            if(resultCode== RESULT_OK){
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                // Example pick of A, B, C: A goes to photoView and the thumbnail, B to photoView2,
                // C to photoView3; picking only A and B leaves photoView3 unchanged.
                Glide.with(TmepTwelveActivity.this).load(images.get(0).path).into(photoView);
                if(images.size()>1){
                    Glide.with(TmepTwelveActivity.this).load(images.get(1).path).into(photoView2);
                }
                // The size checks keep a short pick from reading past the end of the list.
                if(images.size()>2){
                    Glide.with(TmepTwelveActivity.this).load(images.get(2).path).into(photoView3);
                }
               // Only the thumbnail load is wrapped, so an exception here is logged after the
               // photo loads above have been issued.
               try {
                   Glide.with(TmepTwelveActivity.this).load(images.get(0).path).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                           .into(thumbView);
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        }else if(requestCode==112&&resultCode==RESULT_OK){
            try {
                // Request 112 returns text under "intentkey_value", which is copied into the base
                // activity's input box.
                String content= data.getStringExtra("intentkey_value");
                inputEdit.setText(content);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tmep_twelve);
        // The picker opens even when a mark is about to supply images; its result only arrives
        // after onCreate returns.
        openImagePicker();
        bindViews();

        thumbView=findViewById(R.id.logo_view);
        photoView=(ScalePhotoView)findViewById(R.id.photo_view);
        photoView.enableScale();
        // Each photo view needs scaling turned on separately, right after it is looked up.
        photoView2=(ScalePhotoView)findViewById(R.id.photo_view2);
        photoView2.enableScale();
        photoView3=(ScalePhotoView)findViewById(R.id.photo_view3);
        photoView3.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.export_view).setOnClickListener(this);
        findViewById(R.id.select_view).setOnClickListener(this);
        // child_id needs at least three backtick-separated entries: "a`b`c" gives a for the
        // thumbnail and photoView, b for photoView2 and c for photoView3.
        if(mark!=null){
            // child_id holds the image sources separated by backticks
            String[] contents=mark.child_id.split("`");
            Uri firstUri=Uri.parse(contents[0]);
            Glide.with(TmepTwelveActivity.this).load(firstUri).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(thumbView);
            // Entry 0 is loaded a second time, as a plain string and without a crop, to match how
            // a pick fills photoView.
            Glide.with(TmepTwelveActivity.this).load(contents[0])
                  .into(photoView);
            Glide.with(TmepTwelveActivity.this).load(contents[1])
                 .into(photoView2);
            Glide.with(TmepTwelveActivity.this).load(contents[2])
                 .into(photoView3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.select_view:
                // Reopening the picker lets a new set of up to three images replace the current
                // ones.
                openImagePicker();
                break;
            case  R.id.export_view:
                // The export captures the whole root layout, including all three photos and the
                // thumbnail.
                saveView(rootLayout);
                break;
            default:
                break;
        }
    }
}

/*
 * Template screen built from a circle-cropped thumbnail and one scalable photo, laid out by
 * activity_tmep_three. onCreate binds the views, sets the date labels from the base activity and
 * starts a two-image picker. If a saved mark exists, its sources are loaded at once. Picks return
 * through onActivityResult under request 11 and overwrite both images; request 112 returns text
 * for the input box. The two buttons either reopen the picker or export the root layout through
 * saveView.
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
 * Handles its own clicks, and the listener is attached only to the select and export views in
 * onCreate.
 */
public class TmepThreeActivity extends BaseTmepActivity implements View.OnClickListener {

    ImageView thumbView;
    ScalePhotoView photoView;

    /**
     * The cap of two matches the two image slots; request code 11 ties this call to the first
     * branch of onActivityResult.
     */
    private void openImagePicker(){
        ImagePicker.create()
                .showCamera(false)
                .count(2)
                .multi().start(this,11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        if(requestCode==11){
            if(resultCode== RESULT_OK){
                // With two images, entry 1 goes to the photo view and entry 0 to the thumbnail;
                // with one image only the thumbnail changes.
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                if(images.size()>1) Glide.with(TmepThreeActivity.this).load(images.get(1).path).into(photoView);
               try {
                   // Only the thumbnail load is wrapped, so an exception here is logged and the
                   // photo view load issued above, if any, still runs.
                   Glide.with(TmepThreeActivity.this).load(images.get(0).path).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                           .into(thumbView);
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        }else if(requestCode==112&&resultCode==RESULT_OK){
            try {
                // The catch covers a missing extra or an unready input view, so a bad request-112
                // result is only logged.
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
        setContentView(R.layout.activity_tmep_three);
        // Starting the picker before bindViews is harmless because the result can only arrive
        // after creation finishes.
        openImagePicker();
        bindViews();

        thumbView=findViewById(R.id.logo_view);
        photoView=(ScalePhotoView)findViewById(R.id.photo_view);
        photoView.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.export_view).setOnClickListener(this);
        findViewById(R.id.select_view).setOnClickListener(this);
        // A saved mark restores the last state: for "x`y" the thumbnail gets Uri x circle-cropped
        // and the photo view gets y, the same slots a pick would fill.
        if(mark!=null){
            // child_id holds the image sources separated by backticks
            String[] contents=mark.child_id.split("`");
            Uri firstUri=Uri.parse(contents[0]);
            Glide.with(TmepThreeActivity.this).load(firstUri).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(thumbView);
            Glide.with(TmepThreeActivity.this).load(contents[1])
                  .into(photoView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.select_view:
                openImagePicker();
                break;
            case  R.id.export_view:
                // The export covers every child of rootLayout, including the date labels set
                // during creation.
                saveView(rootLayout);
                break;
            default:
                break;
        }
    }
}

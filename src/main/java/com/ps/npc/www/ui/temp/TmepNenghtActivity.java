/*
 * Shows a dated template page with a round header image and four zoomable photo cards, filled from
 * images the user picks or from a saved mark. onCreate binds the views, opens the picker at once
 * under request code 11, and, when mark is set, splits its child_id to fill the header and the
 * cards. onActivityResult routes picker results to the same views and puts request 112 results
 * into inputEdit. onClick saves rootLayout or reopens the picker.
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

public class TmepNenghtActivity extends BaseTmepActivity implements View.OnClickListener {

    ImageView headerImage;
    ScalePhotoView photoView1;
    ScalePhotoView photoView2;
    ScalePhotoView photoView3;
    ScalePhotoView photoView4;

    /**
     * Opens the picker in multi mode with no camera tile, capped at five images; the selection
     * returns to onActivityResult under request code 11.
     */
    private void pickImages() {
        ImagePicker.create()
                .showCamera(false)
                .count(5)
                .multi()
                .start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // Up to five picks are used; a card with no pick keeps what it showed. Index 0 goes
                // to the header, and indices 1 to 4 go to photoView1 to photoView4 in order.
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                // With three picks, only photoView1 and photoView2 get new images here, from
                // indices 1 and 2; photoView3 and photoView4 fail their size checks.
                if (images.size() > 1) {
                    Glide.with(TmepNenghtActivity.this).load(images.get(1).uri).into(photoView1);
                }
                if (images.size() > 2) {
                    Glide.with(TmepNenghtActivity.this).load(images.get(2).uri).into(photoView2);
                }
                if (images.size() > 3) {
                    Glide.with(TmepNenghtActivity.this).load(images.get(3).uri).into(photoView3);
                }
                if (images.size() > 4) {
                    Glide.with(TmepNenghtActivity.this).load(images.get(4).uri).into(photoView4);
                }
                // The header load is in a try block, so an empty selection, where images.get(0)
                // throws, is only printed; the cards are untouched because every size check fails.
                try {
                    Glide.with(TmepNenghtActivity.this).load(images.get(0).uri)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(headerImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 112) {
            // Request code 112 is never started in this class; a successful result copies its
            // intentkey_value string into inputEdit, and any exception is printed, not rethrown.
            if (resultCode == RESULT_OK) {
                try {
                    String value = data.getStringExtra("intentkey_value");
                    inputEdit.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnSave and btnPick are given this listener in onCreate; saveView receives
        // rootLayout, and any other id falls through without action.
        switch (v.getId()) {
            case R.id.btnSave:
                saveView(rootLayout);
                break;
            case R.id.btnPick:
                pickImages();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_temp_layout);
        // The picker is launched before the views are looked up. Its result reaches
        // onActivityResult only after onCreate returns, and by then headerImage and the four cards
        // are assigned.
        pickImages();
        // titleView, dateView and subtitleView are read only after this call.
        bindViews();
        headerImage = (ImageView) findViewById(R.id.ic_left);
        photoView1 = (ScalePhotoView) findViewById(R.id.tempCard1);
        photoView2 = (ScalePhotoView) findViewById(R.id.tempCard2);
        photoView3 = (ScalePhotoView) findViewById(R.id.tempCard3);
        photoView4 = (ScalePhotoView) findViewById(R.id.tempCard4);
        // Every card gets enableScale before anything is loaded into it.
        photoView1.enableScale();
        photoView2.enableScale();
        photoView3.enableScale();
        photoView4.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();

        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnPick).setOnClickListener(this);
        // The header is set VISIBLE explicitly in this template.
        headerImage.setVisibility(View.VISIBLE);

        if (mark != null) {
            // child_id holds the image uris separated by backticks
            String[] value = mark.child_id.split("`");
            // Entry 0 is parsed into a Uri for the header, while the cards load entries 1 to 4 as
            // plain strings; a child_id of a`b`c`d`e puts a in the header and b to e in photoView1
            // to photoView4.
            Uri uri = Uri.parse(value[0]);
            Glide.with(TmepNenghtActivity.this).load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headerImage);
            Glide.with(TmepNenghtActivity.this).load(value[1]).into(photoView1);
            Glide.with(TmepNenghtActivity.this).load(value[2]).into(photoView2);
            Glide.with(TmepNenghtActivity.this).load(value[3]).into(photoView3);
            Glide.with(TmepNenghtActivity.this).load(value[4]).into(photoView4);
        }


    }
}

/*
 * Shows a one-photo template: a zoomable card and a round header, both drawn from the same image.
 * onCreate binds the dated views, opens a one-image picker under request code 11, and, when mark
 * is set, loads child_id entry 0 into both views. onActivityResult loads a new pick the same way
 * and copies request 112 results into inputEdit. onClick saves rootLayout or reopens the picker.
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

public class TmepOneActivity extends BaseTmepActivity implements View.OnClickListener {

    ImageView headerImage;
    ScalePhotoView photoView1;


    /**
     * Multi mode capped at one image and with no camera tile; the result returns under request
     * code 11.
     */
    private void pickImages() {
        ImagePicker.create()
                .showCamera(false)
                .count(1)
                .multi()
                .start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                // Index 0 feeds the card here and the round header in the try block below.
                Glide.with(TmepOneActivity.this).load(images.get(0).uri).into(photoView1);
                // A failure in the header load is printed, and the card load already started above
                // is kept.
                try {
                    Glide.with(TmepOneActivity.this).load(images.get(0).uri)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(headerImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 112) {
            // Request code 112 is never started in this class; a successful result copies
            // intentkey_value into inputEdit.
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
        // Only btnSave and btnPick are given this listener; any other id does nothing.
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
        setContentView(R.layout.activity_temp_one_layout);
        // The picker opens before the views are looked up, but its result is delivered only after
        // onCreate returns.
        pickImages();
        bindViews();
        headerImage = (ImageView) findViewById(R.id.ic_left);
        photoView1 = (ScalePhotoView) findViewById(R.id.tempCard1);
        photoView1.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();

        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnPick).setOnClickListener(this);


        if (mark != null) {
            // child_id holds the image uris separated by backticks
            String[] value = mark.child_id.split("`");
            // Only entry 0 of child_id is read. With a`b, both the header and the card show a, and
            // b is ignored.
            Uri uri = Uri.parse(value[0]);
            Glide.with(TmepOneActivity.this).load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headerImage);
            Glide.with(TmepOneActivity.this).load(value[0]).into(photoView1);

        }


    }
}

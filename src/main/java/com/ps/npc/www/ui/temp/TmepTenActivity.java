/*
 * Shows a template with two zoomable photo cards and a round header that repeats the first card's
 * image. onCreate binds the views, opens a picker for up to two images under request code 11, and,
 * when mark is set, loads child_id entries 0 and 1 into the cards, with entry 0 also in the
 * header. onActivityResult maps a new selection the same way and copies request 112 results into
 * inputEdit. onClick saves rootLayout or reopens the picker.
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

public class TmepTenActivity extends BaseTmepActivity implements View.OnClickListener {

    ImageView headerImage;
    ScalePhotoView photoView1;
    ScalePhotoView photoView2;

    /**
     * Multi mode capped at two images, one for each card, with no camera tile.
     */
    private void pickImages() {
        ImagePicker.create()
                .showCamera(false)
                .count(2)
                .multi()
                .start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // Expects one or two picks. Index 0 goes to photoView1 and the header, and index 1
                // (when present) goes to photoView2.
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                Glide.with(TmepTenActivity.this).load(images.get(0).uri).into(photoView1);
                // With a single pick, only photoView1 and the header change; photoView2 keeps its
                // earlier image.
                if (images.size() > 1) {
                    Glide.with(TmepTenActivity.this).load(images.get(1).uri).into(photoView2);
                }
                // A failure in the header load is printed and does not undo the card loads started
                // above.
                try {
                    Glide.with(TmepTenActivity.this).load(images.get(0).uri)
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
        // Only btnSave and btnPick are given this listener; other ids fall through.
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
        setContentView(R.layout.activity_temp_ten_layout);
        // The picker opens before the views are looked up; its result is delivered after onCreate
        // returns.
        pickImages();
        bindViews();
        headerImage = (ImageView) findViewById(R.id.ic_left);
        photoView1 = (ScalePhotoView) findViewById(R.id.tempCard1);
        photoView2 = (ScalePhotoView) findViewById(R.id.tempCard2);
        photoView1.enableScale();
        photoView2.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();

        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnPick).setOnClickListener(this);

        if (mark != null) {
            // child_id holds the image uris separated by backticks
            String[] value = mark.child_id.split("`");
            // Entry 0 fills the header and photoView1, and entry 1 fills photoView2; with a`b, a
            // appears twice and b once.
            Uri uri = Uri.parse(value[0]);
            Glide.with(TmepTenActivity.this).load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headerImage);
            Glide.with(TmepTenActivity.this).load(value[0]).into(photoView1);
            Glide.with(TmepTenActivity.this).load(value[1]).into(photoView2);
        }


    }
}

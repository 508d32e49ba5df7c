/*
 * Lets the user pick one photo and lays it out with the date texts and an editable caption.
 * onCreate starts the picker, binds the shared views and, when a saved mark exists, restores its
 * first image. The share button saves rootLayout.
 */
package com.ps.npc.www.ui.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.view.photoview.ScalePhotoView;

import java.util.ArrayList;

/**
 * Shows one picked image in photoView and, through RequestOptions.bitmapTransform(new CircleCrop()), in imageView. Text
 * for inputEdit comes back with request 112.
 */
public class TempImageActivity extends BaseTmepActivity implements View.OnClickListener {
    ImageView imageView;
    ScalePhotoView photoView;
    SVGAImageView svgaView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker closes the activity, since there would be nothing to show.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                final ArrayList<Image> mImageList = data.getParcelableArrayListExtra("select_result");
                Glide.with(this).load(mImageList.get(0).uri).into(photoView);
                try {
                    // The circle crop sits in its own try, so a failure there is only logged after
                    // photoView has already been given the photo.
                    Glide.with(this).load(mImageList.get(0).uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                finish();
            }
        } else if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String txt = data.getStringExtra("intentkey_value");
                    inputEdit.setText(txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_share:
                saveView(rootLayout);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.temp_show);
        // The picker starts before the views are bound; its result is delivered only after
        // onCreate returns, so the fields are ready by then.
        ImagePicker.create().showCamera(false).count(1).multi()
                .start(this, 11);
        bindViews();
        imageView = (ImageView) findViewById(R.id.iv_share_test);
        photoView = (ScalePhotoView) findViewById(R.id.photo_view1);
        photoView.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.tv_share_share).setOnClickListener(this);
        if (mark != null) {
            // The first backtick-separated child_id entry is reused for both views; for example,
            // "x.png`y.png" loads x.png.
            String[] srcs = mark.child_id.split("`");
            Glide.with(this).load(srcs[0]).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            Glide.with(this).load(srcs[0]).into(photoView);
        }
        svgaView = (SVGAImageView) findViewById(R.id.iv_svga_act);
    }
}

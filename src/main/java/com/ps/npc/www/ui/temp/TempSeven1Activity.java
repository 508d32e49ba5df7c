/*
 * Fills a seven-photo layout. onCreate binds seven zoomable views, opens the picker for up to
 * seven images and, through loadImages, preloads seven template images from the
 * "intentkey_value_j" extra. Picked photos then replace the views in picking order, with the first
 * one also shown circle-cropped in imageView, and an extra button reopens the picker so the set
 * can be changed. Unlike the single-image screens, cancelling the picker keeps the activity open.
 */
package com.ps.npc.www.ui.temp;

import android.app.Activity;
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
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.view.photoview.ScalePhotoView;

import java.util.ArrayList;

public class TempSeven1Activity extends BaseTmepActivity implements View.OnClickListener {
    ImageView imageView;
    /**
     * One view per picture slot; the slot order matches both the template's arr indexes and the
     * picking order.
     */
    ScalePhotoView photoView1, photoView2, photoView3, photoView4, photoView5, photoView6, photoView7;


    /**
     * arr entries 0 to 6 map onto photoView1 to photoView7, so a template passed here needs at
     * least seven entries. Without the extra the views stay empty until photos are picked. The
     * button that reopens the picker is wired either way.
     */
    private void loadImages() {
        ImageItem info = (ImageItem) getIntent().getSerializableExtra("intentkey_value_j");
        if (info != null) {
            Uri uri = Uri.parse(info.imgName.arr.get(0).imgPath);
            Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            Glide.with(this).load(info.imgName.arr.get(0).imgPath).into(photoView1);
            Glide.with(this).load(info.imgName.arr.get(1).imgPath).into(photoView2);
            Glide.with(this).load(info.imgName.arr.get(2).imgPath).into(photoView3);
            Glide.with(this).load(info.imgName.arr.get(3).imgPath).into(photoView4);
            Glide.with(this).load(info.imgName.arr.get(4).imgPath).into(photoView5);
            Glide.with(this).load(info.imgName.arr.get(5).imgPath).into(photoView6);
            Glide.with(this).load(info.imgName.arr.get(6).imgPath).into(photoView7);
        }

        findViewById(2131297018).setVisibility(View.VISIBLE);
        findViewById(R.id.button).setOnClickListener(this);

    }

    /**
     * Uses request code 11 whether it is called from onCreate or from the button, so both land in
     * the same result branch.
     */
    private void pickImages() {
        ImagePicker.create().showCamera(false).count(7).multi()
                .start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is no else branch here, so a cancelled pick leaves the earlier images in place.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                final ArrayList<Image> mImageList = data.getParcelableArrayListExtra("select_result");
                // Up to seven results, one per photo view, in picking order. Views past the end
                // of the list keep the images they already show.
                if (mImageList.size() > 0) Glide.with(this).load(mImageList.get(0).uri).into(photoView1);
                if (mImageList.size() > 1) Glide.with(this).load(mImageList.get(1).uri).into(photoView2);
                if (mImageList.size() > 2) Glide.with(this).load(mImageList.get(2).uri).into(photoView3);
                if (mImageList.size() > 3) Glide.with(this).load(mImageList.get(3).uri).into(photoView4);
                if (mImageList.size() > 4) Glide.with(this).load(mImageList.get(4).uri).into(photoView5);
                if (mImageList.size() > 5) Glide.with(this).load(mImageList.get(5).uri).into(photoView6);
                if (mImageList.size() > 6) Glide.with(this).load(mImageList.get(6).uri).into(photoView7);
                // The circle view follows the first pick; with an empty list get(0) throws, and
                // the catch only logs it.
                try {
                    Glide.with(this).load(mImageList.get(0).uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
            case R.id.button:
                pickImages();
                break;
            case R.id.tv_share_share:
                saveView(rootLayout);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.temp_seven1);
        // The picker opens before the views are bound; its result comes only after onCreate
        // returns, so all seven fields are set by then.
        pickImages();
        bindViews();
        imageView = (ImageView) findViewById(R.id.iv_share_test);
        photoView1 = (ScalePhotoView) findViewById(R.id.photo_view1);
        photoView2 = (ScalePhotoView) findViewById(R.id.photo_view2);
        photoView3 = (ScalePhotoView) findViewById(R.id.photo_view3);
        photoView4 = (ScalePhotoView) findViewById(R.id.photo_view4);
        photoView5 = (ScalePhotoView) findViewById(R.id.photo_view5);
        photoView6 = (ScalePhotoView) findViewById(R.id.photo_view6);
        photoView7 = (ScalePhotoView) findViewById(R.id.photo_view7);
        photoView1.enableScale();
        photoView2.enableScale();
        photoView3.enableScale();
        photoView4.enableScale();
        photoView5.enableScale();
        photoView6.enableScale();
        photoView7.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.tv_share_share).setOnClickListener(this);
        // Template images load last, after every view exists; photos picked later draw over them.
        loadImages();

    }
}

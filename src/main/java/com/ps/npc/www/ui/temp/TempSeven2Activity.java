/*
 * Shows seven scalable photo views and a circular main image, filled either from an ImageItem in
 * the launching intent or from a multi-image picker result. onCreate starts the picker at once,
 * binds the views and enables scaling, writes getWeekdayName, getYear and getMonthDay into the
 * inherited text views, and then applies any launch extra. Picked images return through
 * onActivityResult under request code 11. Both paths send index 0 to the main image and indexes 0
 * to 6 to photoView1 through photoView7.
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

import java.util.List;

public class TempSeven2Activity extends BaseTmepActivity  implements View.OnClickListener{

    ScalePhotoView  photoView1,photoView2,photoView3,photoView4,photoView5,photoView6,photoView7;

    ImageView mainImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_temp_seven2);
        // The picker is opened before the views are looked up, which works because Android
        // delivers the result to onActivityResult only after onCreate has returned, when every
        // view field is set.
        openImageSelector();
        bindViews();
        mainImage = findViewById(R.id.image_code);
        photoView1 = findViewById(R.id.photo_jjd1);
        photoView2 =  findViewById(R.id.photo_jjd2);
        photoView3 =  findViewById(R.id.photo_jjd3);
        photoView4 =  findViewById(R.id.photo_jjd4);
        photoView5 =  findViewById(R.id.photo_jjd5);
        photoView6 =  findViewById(R.id.photo_jjd6);
        photoView7 =  findViewById(R.id.photo_jjd7);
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


        findViewById(R.id.btn_download).setOnClickListener(this);
        loadImagesFromIntent();
    }

    /**
     * When the intentkey_value_j extra is present, its imgName.arr must hold at least seven
     * entries, since indexes 0 to 6 are read without a size check. Entry 0 is used twice, as the
     * circular main image and in photoView1. The ad layout and the select button listener are set
     * up whether or not the extra exists.
     */
    private void loadImagesFromIntent() {
        ImageItem imageItem = (ImageItem) getIntent().getSerializableExtra("intentkey_value_j");
        if (imageItem != null) {
            Uri uri = Uri.parse(imageItem.imgName.arr.get(0).imgPath);
            Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImage);
            Glide.with(this).load(imageItem.imgName.arr.get(0).imgPath).into(photoView1);
            Glide.with(this).load(imageItem.imgName.arr.get(1).imgPath).into(photoView2);
            Glide.with(this).load(imageItem.imgName.arr.get(2).imgPath).into(photoView3);
            Glide.with(this).load(imageItem.imgName.arr.get(3).imgPath).into(photoView4);
            Glide.with(this).load(imageItem.imgName.arr.get(4).imgPath).into(photoView5);
            Glide.with(this).load(imageItem.imgName.arr.get(5).imgPath).into(photoView6);
            Glide.with(this).load(imageItem.imgName.arr.get(6).imgPath).into(photoView7);
        }
        findViewById(R.id.lyAd).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_selecte_img).setOnClickListener(this);
    }

    private void openImageSelector() {
        // Multi-select without a camera tile and a count of seven, one per photo view; request
        // code 11 ties the result to onActivityResult.
        com.panda.npc.egpullhair.ui.ImagePicker.create().showCamera(false).count(7).multi().start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                // Indexes 0 to 6 are read as far as the selection reaches; photo views beyond it
                // are left as they are. Entry 0 also feeds the main image.
                List<Image> images = data.getParcelableArrayListExtra("select_result");
                // With three images picked, photoView1 to photoView3 load indexes 0 to 2, and
                // photoView4 to photoView7 keep what they showed before.
                if (images.size() > 0) Glide.with(this).load(images.get(0).path).into(photoView1);
                if (images.size() > 1) Glide.with(this).load(images.get(1).path).into(photoView2);
                if (images.size() > 2) Glide.with(this).load(images.get(2).path).into(photoView3);
                if (images.size() > 3) Glide.with(this).load(images.get(3).path).into(photoView4);
                if (images.size() > 4) Glide.with(this).load(images.get(4).path).into(photoView5);
                if (images.size() > 5) Glide.with(this).load(images.get(5).path).into(photoView6);
                if (images.size() > 6) Glide.with(this).load(images.get(6).path).into(photoView7);

                // An empty selection makes get(0) throw; the catch prints the error and leaves the
                // main image as it was.
                try {
                    Glide.with(this).load(images.get(0).path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String keyvalue = data.getStringExtra("intentkey_value");
                    inputEdit.setText(keyvalue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_selecte_img) {
            openImageSelector();
        } else if (id == R.id.btn_download) {
            saveView(rootLayout);
        }
    }
}

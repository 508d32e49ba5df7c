/*
 * Fills six scalable photo views and a circular main image from an ImageItem in the launch intent
 * or from a six-image picker. onCreate opens the picker, binds and enables the views, sets the
 * inherited text views, then applies the extra. Here the photo views take indexes 0 to 5 directly,
 * and index 0 is also shown cropped to a circle in mainCode. Request code 11 returns the picks;
 * code 112 returns a string for inputEdit.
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

public class TempSix1Activity extends BaseTmepActivity  implements View.OnClickListener {

    /**
     * Slots take indexes 0 to 5 in order, so photo_jjd1 repeats the main image.
     */
    ScalePhotoView photo_jjd1,photo_jjd2,photo_jjd3,photo_jjd4,photo_jjd5,photo_jjd6;
    ImageView mainCode;



    /**
     * A present extra needs at least six entries in imgName.arr, read at indexes 0 to 5 without a
     * check. The ad layout and select listener are set whether or not the extra exists.
     */
    private void loadImagesFromIntent() {
        ImageItem imageItem = (ImageItem) getIntent().getSerializableExtra("intentkey_value_j");
        if (imageItem != null) {
            Uri uri = Uri.parse(imageItem.imgName.arr.get(0).imgPath);
            Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainCode);

            Glide.with(this).load(imageItem.imgName.arr.get(0).imgPath).into(photo_jjd1);
            Glide.with(this).load(imageItem.imgName.arr.get(1).imgPath).into(photo_jjd2);
            Glide.with(this).load(imageItem.imgName.arr.get(2).imgPath).into(photo_jjd3);
            Glide.with(this).load(imageItem.imgName.arr.get(3).imgPath).into(photo_jjd4);
            Glide.with(this).load(imageItem.imgName.arr.get(4).imgPath).into(photo_jjd5);
            Glide.with(this).load(imageItem.imgName.arr.get(5).imgPath).into(photo_jjd6);
        }
        findViewById(R.id.lyAd).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_selecte_img).setOnClickListener(this);

    }

    private void openImageSelector() {
        // The count of six matches the six photo views, since index 0 fills a photo view as well
        // as the main image.
        ImagePicker.create().showCamera(false).count(6).multi().start(this, 11);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_temp_six1);
        // Opening the picker before the views are bound works because its result reaches
        // onActivityResult only after onCreate returns.
        openImageSelector();
        bindViews();

        mainCode = findViewById(R.id.image_code);
        photo_jjd1 =  findViewById(R.id.photo_jjd1);
        photo_jjd2 =  findViewById(R.id.photo_jjd2);
        photo_jjd3 =  findViewById(R.id.photo_jjd3);
        photo_jjd4 =  findViewById(R.id.photo_jjd4);
        photo_jjd5 =  findViewById(R.id.photo_jjd5);
        photo_jjd6 =  findViewById(R.id.photo_jjd6);
        photo_jjd1.enableScale();
        photo_jjd2.enableScale();
        photo_jjd3.enableScale();
        photo_jjd4.enableScale();
        photo_jjd5.enableScale();
        photo_jjd6.enableScale();

        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();


        findViewById(R.id.btn_download).setOnClickListener(this);
        loadImagesFromIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                // Up to six selections fill the photo views in order. Entry 0 is also used
                // for mainCode below.
                ScalePhotoView[] photoViews = {photo_jjd1, photo_jjd2, photo_jjd3, photo_jjd4, photo_jjd5, photo_jjd6};
                // Bounded by the shorter of the selection and the array: two picks load photo_jjd1
                // and photo_jjd2 only, and entries past the sixth would be ignored.
                for (int i = 0; i < images.size() && i < photoViews.length; i++) {
                    Glide.with(this).load(images.get(i).path).into(photoViews[i]);
                }

                // With nothing selected get(0) throws; the catch prints it and leaves mainCode
                // unchanged.
                try {
                    Glide.with(this).load(images.get(0).path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainCode);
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

/*
 * Builds a page of six zoomable photo views plus one circle-cropped main image, loaded from an
 * ImageItem extra or from the image picker. onCreate launches the picker before binding the views,
 * then enables scaling, sets the inherited text views from the date helpers and applies the extra.
 * Both sources use one mapping: index 0 fills the main image alone and indexes 1 to 6 fill
 * photoView1 through photoView6. onActivityResult takes picked images under request code 11 and a
 * text value under 112.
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

public class TempSeven4Activity extends BaseTmepActivity  implements View.OnClickListener{

    /**
     * photoViewN takes source index N; none of them shows index 0.
     */
    ScalePhotoView  photoView1,photoView2,photoView3,photoView4,photoView5,photoView6;

    ImageView mainImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_temp_seven4);
        // Launching here, before the views are found, is fine because the picker's result is
        // delivered only after onCreate has completed.
        openImageSelector();
        bindViews();
        mainImage = findViewById(R.id.image_code);

        photoView1 = findViewById(R.id.photo_jjd1);

        photoView2 =  findViewById(R.id.photo_jjd2);

        photoView3 =  findViewById(R.id.photo_jjd3);

        photoView4 =findViewById(R.id.photo_jjd4);
        photoView5 =findViewById(R.id.photo_jjd5);
        photoView6 =findViewById(R.id.photo_jjd6);

        photoView1.enableScale();
        photoView2.enableScale();
        photoView3.enableScale();
        photoView4.enableScale();
        photoView5.enableScale();
        photoView6.enableScale();


        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();

        findViewById(R.id.btn_download).setOnClickListener(this);
        loadImagesFromIntent();
    }

    /**
     * Reads intentkey_value_j; if present, imgName.arr needs at least seven entries because
     * indexes 0 to 6 are fetched without a size check. The main image loads through a parsed Uri
     * and the photo views load plain path strings. The ad layout and select listener are set even
     * without the extra.
     */
    private void loadImagesFromIntent() {

        ImageItem imageItem = (ImageItem) this.getIntent().getSerializableExtra("intentkey_value_j");
        if (imageItem != null) {
            Uri uri = Uri.parse(imageItem.imgName.arr.get(0).imgPath);
            Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImage);

            Glide.with(this).load(imageItem.imgName.arr.get(1).imgPath).into(photoView1);
            Glide.with(this).load(imageItem.imgName.arr.get(2).imgPath).into(photoView2);
            Glide.with(this).load(imageItem.imgName.arr.get(3).imgPath).into(photoView3);
            Glide.with(this).load(imageItem.imgName.arr.get(4).imgPath).into(photoView4);
            Glide.with(this).load(imageItem.imgName.arr.get(5).imgPath).into(photoView5);
            Glide.with(this).load(imageItem.imgName.arr.get(6).imgPath).into(photoView6);
        }

        findViewById(R.id.lyAd).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_selecte_img).setOnClickListener(this);

    }
    private void openImageSelector() {
        // Camera hidden, multi-select with a count of seven: one image for the main slot plus six
        // for the photo views.
        ImagePicker.create().showCamera(false).count(7).multi().start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                List<Image> images = data.getParcelableArrayListExtra("select_result");
                // Index 0 is skipped here because it is used only for the main image below.
                // Indexes 1 to 6 are loaded only when the selection contains them.
                if (images.size() > 1) Glide.with(this).load(images.get(1).path).into(photoView1);
                // For a five-image pick, photoView1 to photoView4 load indexes 1 to 4, and
                // photoView5 and photoView6 are left untouched.
                if (images.size() > 2) Glide.with(this).load(images.get(2).path).into(photoView2);
                if (images.size() > 3) Glide.with(this).load(images.get(3).path).into(photoView3);
                if (images.size() > 4) Glide.with(this).load(images.get(4).path).into(photoView4);
                if (images.size() > 5) Glide.with(this).load(images.get(5).path).into(photoView5);
                if (images.size() > 6) Glide.with(this).load(images.get(6).path).into(photoView6);

                // An empty list makes get(0) throw; the exception is printed and the main image
                // keeps its content.
                try {
                    Glide.with(this).load(images.get(0).path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String value=  data.getStringExtra("intentkey_value");
                    inputEdit.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_selecte_img) {
            openImageSelector();
        } else if (viewId == R.id.btn_download) {
           saveView(rootLayout);
        }
    }
}

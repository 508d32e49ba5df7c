/*
 * Builds a six-photo template screen. onCreate starts a multi-select picker with request code 11,
 * binds the main image and six zoomable slots, fills the date texts, and loads any images passed
 * in the launching intent. onActivityResult fills the slots in order from picked images and shows
 * the first one circle-cropped. Request code 112 returns text for the input field. The add button
 * reopens the picker, so every later result rewrites the same slot fields.
 */
package com.ps.npc.www.ui.temp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.view.photoview.ScalePhotoView;

import java.io.File;
import java.util.List;

public class TempSix3Activity extends BaseTmepActivity implements View.OnClickListener {
    /**
     * Six slots, filled from index 0 to 5 of either the intent's list or a picker result; a slot
     * keeps its old image when a result holds fewer pictures.
     */
    ScalePhotoView photoView1;
    ScalePhotoView photoView2;
    ScalePhotoView photoView3;
    ScalePhotoView photoView4;
    ScalePhotoView photoView5;
    ScalePhotoView photoView6;
    ImageView mainImageView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSystemUiVisibility replaces the whole flag set, so after this call only the light
        // status bar flag is on.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏使用浅色模式
        setContentView(R.layout.activity_six3_temp);
        // Starting the picker before the views are bound still works, because its result reaches
        // onActivityResult only after onCreate has returned and every field below is set.
        openImageSelector();
        bindViews();
        mainImageView = findViewById(R.id.image1);
        photoView1 = findViewById(R.id.image_photoview1);
        photoView2 = findViewById(R.id.image_photoview2);
        photoView3 = findViewById(R.id.image_photoview3);
        photoView4 = findViewById(R.id.image_photoview4);
        photoView5 = findViewById(R.id.image_photoview5);
        photoView6 = findViewById(R.id.image_photoview6);
        photoView1.enableScale();
        photoView2.enableScale();
        photoView3.enableScale();
        photoView4.enableScale();
        photoView5.enableScale();
        photoView6.enableScale();
        // These base-class views are written only after bindViews() has run.
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.temp_save).setOnClickListener(this);

        loadImagesFromIntent();
    }

    /**
     * Reads an ImageItem under intentkey_value_j. When it is present, indexes 0 to 5 of arr are
     * read, so arr needs six entries, and entry 0 feeds both the main image and slot 1. Either
     * way, the method then shows edit_text_2 and registers the add button's listener.
     */
    private void loadImagesFromIntent() {
        Intent i_getvalue = getIntent();
        ImageItem imgs = (ImageItem) i_getvalue.getSerializableExtra("intentkey_value_j");

        if (imgs != null) {
            // Entry 0's path is parsed into a Uri for the circle-cropped main image, while the
            // slots load the raw path string.
            Uri name = Uri.parse(imgs.imgName.arr.get(0).imgPath);
             Glide.with(this).load(name).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImageView);

            Glide.with(this).load(imgs.imgName.arr.get(0).imgPath).into(photoView1);
            Glide.with(this).load(imgs.imgName.arr.get(1).imgPath).into(photoView2);
            Glide.with(this).load(imgs.imgName.arr.get(2).imgPath).into(photoView3);
            Glide.with(this).load(imgs.imgName.arr.get(3).imgPath).into(photoView4);
            Glide.with(this).load(imgs.imgName.arr.get(4).imgPath).into(photoView5);
            Glide.with(this).load(imgs.imgName.arr.get(5).imgPath).into(photoView6);

        }
        findViewById(R.id.edit_text_2).setVisibility(View.VISIBLE);
        findViewById(R.id.temp_add).setOnClickListener(this);
    }

    //打开图片选择器
    private void openImageSelector() {
        // Allows at most six pictures, one per slot, with the camera hidden; code 11 routes the
        // result back to onActivityResult.
        ImagePicker.create()
                .showCamera(false) //不显示相机
                .count(6) //设置输出图片的最大允许选择数量。
                .multi()
                .start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            //1 选取图片
            if (resultCode == RESULT_OK) {
                // The picked images are read by path; indexes 0 to 5 map to photoView1
                // to photoView6, so up to six paths are expected.
                List<Image> imageList = data.getParcelableArrayListExtra("select_result");
                File file = new File(imageList.get(0).path);
                // With three pictures picked, slots 1 to 3 are replaced and slots 4 to 6 keep what
                // they showed before.
                Glide.with(this).load(imageList.get(0).path).into(photoView1);
                if (imageList.size() > 1) Glide.with(this).load(imageList.get(1).path).into(photoView2);
                if (imageList.size() > 2) Glide.with(this).load(imageList.get(2).path).into(photoView3);
                if (imageList.size() > 3) Glide.with(this).load(imageList.get(3).path).into(photoView4);
                if (imageList.size() > 4) Glide.with(this).load(imageList.get(4).path).into(photoView5);
                if (imageList.size() > 5) Glide.with(this).load(imageList.get(5).path).into(photoView6);

                //使用sdk,小于7.0使用本地路径，大于7.0使用URI
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);

                    try {
                        // If starting this load throws, the error is printed and the main image
                        // stays as it was; the slots are already set.
                        Glide.with(this).load(imageUri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Glide.with(this).load(file).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (requestCode == 112) {
            //返回输入的文字
            if (resultCode == RESULT_OK) {
                try {
                    String addStr = data.getStringExtra("intentkey_value");
                    inputEdit.setText(addStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.temp_save:
                saveView(rootLayout);
                break;
            // Reopening with code 11 replaces a slot for each picture picked, and the main image.
            case R.id.temp_add:
                openImageSelector();
                break;
        }
    }
}

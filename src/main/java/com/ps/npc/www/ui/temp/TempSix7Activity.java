/*
 * Runs a six-photo template screen. onCreate starts the image picker with code 11, binds the main
 * view and six scalable slots, sets the date texts, and loads intent-supplied images.
 * onActivityResult copies picked image uris into the slots through a bounded loop and puts the
 * first, circle-cropped, into the main view. The 112 result sets inputEdit's text. The add button
 * reopens the picker, replacing slots on each return.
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
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.view.photoview.ScalePhotoView;

import java.util.ArrayList;

public class TempSix7Activity extends BaseTmepActivity implements View.OnClickListener {

    /**
     * Index 0 to 5 of any image list maps to photoView1 to photoView6.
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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏使用浅色模式
        setContentView(R.layout.activity_six7_temp);
        // The picker result is delivered via onActivityResult after onCreate ends, when these
        // fields are already assigned.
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
        // bindViews() runs before these text views are written.
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.temp_save).setOnClickListener(this);

        loadImagesFromIntent();
    }

    //设置图片
    private void loadImagesFromIntent() {
        // When the extra is present, arr entries 0 to 5 are loaded into the slots and entry 0 into
        // the main view too, so six entries are required. Showing edit_text_2 and hooking temp_add
        // happen in either case.
        Intent i_getvalue = getIntent();
        ImageItem imgs = (ImageItem) i_getvalue.getSerializableExtra("intentkey_value_j");

        if (imgs != null) {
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
        // Caps the selection at six images, one per slot.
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
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");

                ScalePhotoView[] slots = {photoView1, photoView2, photoView3, photoView4, photoView5, photoView6};
                // The bound checks the slot count first, then the list size. With 6 pictures, k
                // runs 0 to 5; with 2, only slots 1 and 2 change.
                for (int k = 0; k < slots.length && k < images.size(); k++) {
                    Glide.with(this).load(images.get(k).uri).into(slots[k]);
                }
                try {
                    // If no image came back, get(0) throws inside this try; the exception is
                    // printed and the main view is kept.
                    Glide.with(this).load(images.get(0).uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == 112) {
            //返回输入的文字
            if (resultCode == RESULT_OK) {
                try {
                    // Text under intentkey_value becomes the input field's content.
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

/*
 * Shows five scalable photo views under a circular main image, loaded from an ImageItem in the
 * launch intent or from a multi-image picker started in onCreate. After the picker is opened, the
 * views are bound and made scalable, the inherited text views are set from the date helpers and
 * the extra is applied. Both sources send index 0 only to the main image and indexes 1 to 5 to
 * photo_jjd1 through photo_jjd5. onActivityResult handles picked images on request code 11 and a
 * string for inputEdit on 112.
 */
package com.ps.npc.www.ui.temp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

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

public class TempSix2Activity extends BaseTmepActivity  implements View.OnClickListener{
    CardView cardView;

    /**
     * photo_jjdN shows source index N, leaving index 0 to the main image.
     */
    ScalePhotoView   photo_jjd1,photo_jjd2,photo_jjd3,photo_jjd4,photo_jjd5;

    ImageView mainImage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_temp_six2);
        // The picker result comes back only after onCreate has returned, so launching it before
        // the view lookups is fine.
        openImageSelector();
        bindViews();

        mainImage = findViewById(R.id.image_code);

        photo_jjd1 =  findViewById(R.id.photo_jjd1);

        photo_jjd2 =  findViewById(R.id.photo_jjd2);

        photo_jjd3 =  findViewById(R.id.photo_jjd3);

        photo_jjd4 =  findViewById(R.id.photo_jjd4);

        photo_jjd5 =  findViewById(R.id.photo_jjd5);

        photo_jjd1.enableScale();
        photo_jjd2.enableScale();
        photo_jjd3.enableScale();
        photo_jjd4.enableScale();
        photo_jjd5.enableScale();
        cardView = findViewById(R.id.cv_code);
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.btn_download).setOnClickListener(this);
        loadImagesFromIntent();
    }

    /**
     * If the extra is present, imgName.arr must have at least six entries, since indexes 0 to 5
     * are read with no size check: 0 goes to the circular main image, 1 to 5 to the photo views.
     * The ad layout and select listener are set in every case.
     */
    private void loadImagesFromIntent() {
        ImageItem imageItem = (ImageItem) getIntent().getSerializableExtra("intentkey_value_j");
        if (imageItem != null) {
            Uri uri = Uri.parse(imageItem.imgName.arr.get(0).imgPath);
            Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mainImage);
            Glide.with(this).load(imageItem.imgName.arr.get(1).imgPath).into(photo_jjd1);
            Glide.with(this).load(imageItem.imgName.arr.get(2).imgPath).into(photo_jjd2);
            Glide.with(this).load(imageItem.imgName.arr.get(3).imgPath).into(photo_jjd3);
            Glide.with(this).load(imageItem.imgName.arr.get(4).imgPath).into(photo_jjd4);
            Glide.with(this).load(imageItem.imgName.arr.get(5).imgPath).into(photo_jjd5);
        }
        findViewById(R.id.lyAd).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_selecte_img).setOnClickListener(this);

    }

    private void openImageSelector() {
        // A count of six covers one main image plus five photo views.
        ImagePicker.create().showCamera(false).count(6).multi().start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");

                // Index 0 is left for the main image below. Indexes 1 to 5 are loaded only when selected.
                if (images.size() > 1) Glide.with(this).load(images.get(1).path).into(photo_jjd1);
                // Picking three images loads photo_jjd1 and photo_jjd2 from indexes 1 and 2;
                // photo_jjd3 to photo_jjd5 keep earlier content.
                if (images.size() > 2) Glide.with(this).load(images.get(2).path).into(photo_jjd2);
                if (images.size() > 3) Glide.with(this).load(images.get(3).path).into(photo_jjd3);
                if (images.size() > 4) Glide.with(this).load(images.get(4).path).into(photo_jjd4);
                if (images.size() > 5) Glide.with(this).load(images.get(5).path).into(photo_jjd5);

                // get(0) throws when nothing was picked; the catch prints it and the main image
                // stays as it was.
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
        int viewId = v.getId();
        if (viewId == R.id.btn_selecte_img) {
            openImageSelector();
        } else if (viewId == R.id.btn_download) {
       saveView(rootLayout);
        }
    }
}

/*
 * Assembles a four-photo template in which each picked image goes into its own ScalePhotoView and
 * the first also appears cropped to a circle. onCreate opens the four-image picker immediately and
 * binds the inherited views. It enables scaling on all four photo views, fills the header from
 * inherited date helpers and wires the buttons. If the inherited mark exists, earlier images are
 * restored from its backtick-separated child_id. A code 11 result later refreshes as many views as
 * images were returned, and a code 112 result sets the inherited inputEdit.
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

public class TmepFourteenActivity extends BaseTmepActivity implements View.OnClickListener {
    ScalePhotoView photoView1;
    ScalePhotoView photoView2;
    ScalePhotoView photoView3;
    ScalePhotoView photoView4;
    ImageView previewImage;

    //选取多图
    private void openPicker() {
        // count(4) matches the four photo views, and the picked list returns under request code
        // 11.
        ImagePicker
                .create()
                .showCamera(false)
                .count(4)
                .multi()
                .start(this, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // Each view is loaded only if its index exists, so two picked images fill
                // photoView1 and photoView2, while photoView3 and photoView4 keep their old
                // content.
                ArrayList<Image> imageList = data.getParcelableArrayListExtra("select_result");
                // Indexes 0 to 3 are read when present, one image per view. The first also
                // becomes the preview.
                if (imageList.size() > 0) Glide.with(this).load(imageList.get(0).uri).into(photoView1);
                if (imageList.size() > 1) Glide.with(this).load(imageList.get(1).uri).into(photoView2);
                if (imageList.size() > 2) Glide.with(this).load(imageList.get(2).uri).into(photoView3);
                if (imageList.size() > 3) Glide.with(this).load(imageList.get(3).uri).into(photoView4);
                try {
                    // The first image is loaded again with CircleCrop; with an empty list, get(0)
                    // throws here and the exception is printed.
                    Glide.with(this).load(imageList.get(0).uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(previewImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                try {
                    // A code 112 result copies the intentkey_value string into the inherited input
                    // field.
                    String value = data.getStringExtra("intentkey_value");
                    inputEdit.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks are routed by id, and only the save and pick buttons do anything.
        if (id == R.id.btnSave) {
            saveView(rootLayout);
        } else if (id == R.id.btnPick) {
            openPicker();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tmep_fourteen);
        // The picker opens with the screen; its result is handled after onCreate returns, once all
        // four photo views are assigned.
        openPicker();
        bindViews();
        previewImage = (ImageView) findViewById(R.id.previewImage);
        photoView1 = (ScalePhotoView) findViewById(R.id.photoView1);
        photoView2 = (ScalePhotoView) findViewById(R.id.photoView2);
        photoView3 = (ScalePhotoView) findViewById(R.id.photoView3);
        photoView4 = (ScalePhotoView) findViewById(R.id.photoView4);
        // enableScale is called on every photo view before any image is loaded into it.
        photoView1.enableScale();
        photoView2.enableScale();
        photoView3.enableScale();
        photoView4.enableScale();
        // Header text comes from inherited date helpers whose output format is defined in
        // BaseTmepActivity.
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        //handle click
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnPick).setOnClickListener(this);
        // Stored images are reloaded only when mark is non-null, and they are replaced if a picker
        // result arrives later.
        if (mark != null) {
            // child_id holds the image references separated by backticks
            String[] childIdArr = mark.child_id.split("`");
            Uri uri = Uri.parse(childIdArr[0]);
            Glide.with(this)
                    .load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(previewImage);
            Glide.with(this).load(childIdArr[0]).into(photoView1);
            Glide.with(this).load(childIdArr[1]).into(photoView2);
            Glide.with(this).load(childIdArr[2]).into(photoView3);
            Glide.with(this).load(childIdArr[3]).into(photoView4);
        }
    }
}

/*
 * Shows one picked photo three ways: scaled into photoView through loadUriIntoView, circle-cropped
 * into imageView and, after applyShade, as a still bitmap in previewView. applyShade recycles the
 * previous shade, rebuilds it from the shapoverlay drawable, sizes the photo to it and combines
 * both through applyMaskBitmap. onCreate starts the picker and binds views, and the share button
 * saves rootLayout.
 */
package com.ps.npc.www.ui.temp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.view.photoview.ScalePhotoView;

import java.util.ArrayList;

public class TempInImageActivity extends BaseTmepActivity implements View.OnClickListener {
    ImageView imageView;
    ScalePhotoView photoView;
    ImageView previewView;
    /**
     * Shade from the last applyShade call, kept so the next call can recycle it before building a
     * new one.
     */
    Bitmap shadeBitmap;

    /**
     * Each call yields a bitmap at the shade drawable's size, whatever the size of the source
     * photo.
     */
    private Bitmap applyShade(Bitmap bitmap) {
        if (shadeBitmap != null) {
            shadeBitmap.recycle();
            shadeBitmap = null;
        }

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shapoverlay);
        shadeBitmap = drawableToBitmap(drawable);
        Bitmap result = scaleBitmap(bitmap, shadeBitmap.getWidth(), shadeBitmap.getHeight());
        Bitmap bitmap2 = applyMaskBitmap(shadeBitmap, result);
        return bitmap2;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the one-image picker; cancelling closes the activity.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                final ArrayList<Image> mImageList = data.getParcelableArrayListExtra("select_result");
                loadUriIntoView(mImageList.get(0).uri, photoView, 50);
                BitmapLoader2 bitmapLoader2 = new BitmapLoader2();
                // The shaded preview is built from a bitmap decoded on this thread by
                // BitmapLoader2, not through Glide.
                Bitmap sourceBit = bitmapLoader2.loadBitmap(this, mImageList.get(0).uri);
                previewView.setImageBitmap(applyShade(sourceBit));

                try {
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
        setContentView(R.layout.temp_in_image);
        ImagePicker.create().showCamera(false).count(1).multi()
                .start(this, 11);
        bindViews();
        imageView = (ImageView) findViewById(R.id.iv_share_test);
        photoView = (ScalePhotoView) findViewById(R.id.photo_view1);
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.tv_share_share).setOnClickListener(this);
        if (mark != null) {
            // Unlike photoView, the circle view loads the mark's first entry as a parsed Uri.
            String[] srcs = mark.child_id.split("`");
            Uri uri = Uri.parse(srcs[0]);
            Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            Glide.with(this).load(srcs[0]).into(photoView);
        }
        // previewView is bound last; only the picker result uses it, and that result comes after
        // onCreate.
        previewView = (ImageView) findViewById(R.id.iv_share_new);
    }
}

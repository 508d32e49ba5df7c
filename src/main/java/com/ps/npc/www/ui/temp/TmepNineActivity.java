/*
 * Shows a single-photo template whose card background is a blurred copy of the chosen image, with
 * the same image also drawn round in the header. onCreate opens a one-image picker under request
 * code 11. When mark is set, it loads child_id entry 0 into the header and the photo card, and
 * fetches that entry as a full-size bitmap whose blur becomes blurCard's background.
 * onActivityResult applies a new pick through loadUriIntoView and Glide, and copies request 112
 * results into inputEdit. onClick saves rootLayout or reopens the picker.
 */
package com.ps.npc.www.ui.temp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.BlurHelper;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.view.photoview.ScalePhotoView;

import java.util.ArrayList;

public class TmepNineActivity extends BaseTmepActivity implements View.OnClickListener {

    ImageView headerImage;
    ScalePhotoView photoView1;
    CardView blurCard;
    /**
     * Replaced on every applyBlurBackground call, so it holds only the helper for the most recent
     * bitmap.
     */
    BlurHelper blurHelper;

    /**
     * Multi mode capped at one image and with no camera tile; the result returns under request
     * code 11.
     */
    private void pickImage() {
        ImagePicker.create()
                .showCamera(false)
                .count(1)
                .multi()
                .start(this, 11);
    }

    /**
     * Builds a new BlurHelper around the bitmap, blurs it with centerColorValue passed through
     * unchanged, and sets the result, wrapped in a BitmapDrawable, as the view's background.
     * Because it touches the view, callers run it on the UI thread. View.setBackground needs API
     * level 16, and the annotation keeps lint from flagging it.
     */
    @SuppressLint("NewApi")
    public void applyBlurBackground(Bitmap bitmap, View view, int centerColorValue) {
        blurHelper = new BlurHelper(bitmap);
        view.setBackground(new BitmapDrawable(blurHelper.blur(centerColorValue)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                // A new pick updates all three targets from index 0: blurCard through
                // loadUriIntoView with the same 15 that onCreate passes to applyBlurBackground,
                // then the zoomable card, then the round header.
                loadUriIntoView(images.get(0).uri, blurCard, 15);
                Glide.with(TmepNineActivity.this).load(images.get(0).uri).into(photoView1);
                // If the header load fails, the error is printed and the card loads already
                // started above stay in place.
                try {
                    Glide.with(TmepNineActivity.this).load(images.get(0).uri)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(headerImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 112) {
            // Request code 112 is never started in this class; a successful result copies
            // intentkey_value into inputEdit, and any exception is printed.
            if (resultCode == RESULT_OK) {
                try {
                    String value = data.getStringExtra("intentkey_value");
                    inputEdit.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnSave and btnPick are given this listener in onCreate; any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.btnSave:
                saveView(rootLayout);
                break;
            case R.id.btnPick:
                pickImage();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_temp_nine_layout);
        // The picker opens before the views are looked up. Its result arrives only after onCreate
        // returns, when headerImage, photoView1 and blurCard are assigned.
        pickImage();
        bindViews();
        headerImage = (ImageView) findViewById(R.id.ic_left);
        photoView1 = (ScalePhotoView) findViewById(R.id.tempCard1);
        blurCard = (CardView) findViewById(R.id.blurCard);
        // Only the photo card is made zoomable; blurCard is a plain CardView that receives a
        // background.
        photoView1.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();

        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnPick).setOnClickListener(this);

        if (mark != null) {
            // child_id holds the image uris separated by backticks
            String[] value = mark.child_id.split("`");
            // Only value[0] is read. The same uri feeds the header, the card and the blur, and any
            // later entries are ignored.
            Uri uri = Uri.parse(value[0]);
            Glide.with(TmepNineActivity.this).load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headerImage);
            Glide.with(TmepNineActivity.this).load(value[0]).into(photoView1);

            // The image is loaded as a Bitmap because BlurHelper takes one. The blur is applied in
            // onResourceReady instead of through an ImageView, and Target.SIZE_ORIGINAL in both
            // dimensions asks for the full-size bitmap. submit() calls the listener on a Glide
            // thread, so the background is set on the UI thread.
            Glide.with(TmepNineActivity.this).asBitmap().load(value[0]).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyBlurBackground(resource, blurCard, 15);
                        }
                    });
                    // Returning false lets Glide still deliver the bitmap to the target that
                    // submit() created, so the request completes as usual.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure no blur is applied and blurCard keeps its current background;
                    // false lets the failure reach the target as usual.
                    return false;
                }
            }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);


        }


    }
}

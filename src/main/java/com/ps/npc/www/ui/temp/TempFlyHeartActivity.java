/*
 * Plays a flying-heart SVGA with the user's photo inside. onCreate opens the picker for one image,
 * and its result fills photoView, a circle-cropped imageView and, through playHeart, the
 * animation. playHeart fetches a fixed remote SVGA and replaces its "heart" layer with the photo
 * run through applyShade, which rebuilds the shade from the shapoverlay drawable on every call.
 * The share button saves rootLayout.
 */
package com.ps.npc.www.ui.temp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.view.photoview.ScalePhotoView;

import java.net.URL;
import java.util.ArrayList;

public class TempFlyHeartActivity extends BaseTmepActivity implements View.OnClickListener {
    ImageView imageView;
    ScalePhotoView photoView;
    SVGAImageView svgaView;
    /**
     * Last shade built by applyShade; the next call recycles and replaces it.
     */
    Bitmap shadeBitmap;

    /**
     * Rebuilding the shade on each call keeps one live copy at a time. The photo is scaled to the
     * drawable's bitmap size and combined with it through applyMaskBitmap.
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

    /**
     * The caller decodes the bitmap before parsing starts; the completion shades it, wraps it with
     * the parsed entity and plays it in svgaView. A parse error is only logged.
     */
    private void playHeart(final Bitmap bitmap) {
        SVGAParser parser = new SVGAParser(this);
        try {
            URL url = new URL("http://media.example/heart_fly.svga");
            parser.parse(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    Log.i("aa", "onComplete=======");
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setDynamicImage(applyShade(bitmap), "heart");
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    Log.i("aa", "onError=======");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the single-image picker; without a result the activity closes.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                final ArrayList<Image> mImageList = data.getParcelableArrayListExtra("select_result");
                Glide.with(this).load(mImageList.get(0).uri).into(photoView);
                // svgaView is assigned at the end of onCreate, which has returned before any
                // picker result arrives, so it is set by the time the completion uses it.
                playHeart(new BitmapLoader2().loadBitmap(this, mImageList.get(0).uri));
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
        setContentView(R.layout.temp_fly_heart);
        ImagePicker.create().showCamera(false).count(1).multi()
                .start(this, 11);
        bindViews();
        imageView = (ImageView) findViewById(R.id.iv_share_test);
        photoView = (ScalePhotoView) findViewById(R.id.photo_view1);
        photoView.enableScale();
        titleView.setText(getWeekdayName());
        dateView.setText(getYear());
        subtitleView.setText(getMonthDay());
        setupInput();
        findViewById(R.id.tv_share_share).setOnClickListener(this);
        // A saved mark reloads the first backtick-separated child_id entry into both image views;
        // for example, "a.jpg`b.jpg" shows a.jpg.
        if (mark != null) {
            String[] srcs = mark.child_id.split("`");
            Glide.with(this).load(srcs[0]).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            Glide.with(this).load(srcs[0]).into(photoView);
        }
        svgaView = (SVGAImageView) findViewById(R.id.iv_svga_act);
    }
}

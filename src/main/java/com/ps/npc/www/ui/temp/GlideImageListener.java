/*
 * Glide callback that hands each loaded bitmap to a BackgroundRunnable posted on the target view,
 * so the blurred background is applied on the UI thread; failed loads are ignored.
 */
package com.ps.npc.www.ui.temp;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideImageListener implements RequestListener<Bitmap>{
    final SvgaImageActivity activity;
    final View view;
    final int size;

    GlideImageListener(SvgaImageActivity imageActivity, @NonNull View view, int size) {
        this.activity = imageActivity;
        this.view = view;
        this.size = size;
    }

    @Override
    public boolean onResourceReady(final Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {

        // view.post queues the work on the view's UI thread, because the request is submitted
        // without a view target.
        view.post(new BackgroundRunnable(this,bitmap));

        // Returning false leaves the result unconsumed, so Glide carries on with its normal
        // handling.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
        return false;
    }
}

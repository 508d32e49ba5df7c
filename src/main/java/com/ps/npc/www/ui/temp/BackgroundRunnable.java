/*
 * Runs on the UI thread after a bitmap load: it wraps the bitmap in a BlurHelper, stores that on
 * the activity and sets the blurred result, at the listener's size, as the view's background.
 */
package com.ps.npc.www.ui.temp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.ps.npc.www.ad.BlurHelper;

class BackgroundRunnable implements Runnable{
    final GlideImageListener listener;
    final Bitmap bitmap;

    BackgroundRunnable(GlideImageListener listener, @NonNull Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        listener.activity.bitmapHolder = new BlurHelper(bitmap);
        listener.view.setBackground(new BitmapDrawable(listener.activity.bitmapHolder.blur(listener.size)));
    }
}

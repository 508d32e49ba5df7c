/*
 * Runs on the view's thread after a Glide bitmap load. It wraps the loaded bitmap in a BlurHelper
 * kept on the owning activity, then sets the blurred result, at the listener's radius, as the
 * view's background.
 */
package com.ps.npc.www.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ps.npc.www.ad.BlurHelper;

class BackgroundSetterTask implements Runnable {
    final BitmapLoadListener listener;
    final Bitmap bitmap;
    BackgroundSetterTask(BitmapLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        listener.activity.bitmapFilter = new BlurHelper(bitmap);

        listener.view.setBackground(new BitmapDrawable(
                listener.activity.bitmapFilter.
                        blur(listener.radius)));
    }

}

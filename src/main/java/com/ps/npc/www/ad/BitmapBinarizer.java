/*
 * Turns a bitmap into a two-tone grey copy: each pixel's RGB average picks light or dark grey, and
 * a new RGB_565 bitmap receives the result.
 */
package com.ps.npc.www.ad;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 二值化工具
 */
public class BitmapBinarizer {

    public static Bitmap binarize(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int pos = i * w + j;
                int grey = pix[pos];
                int red = Color.red(grey);
                int green = Color.green(grey);
                int blue = Color.blue(grey);

                int avg = (red + green + blue) / 3;

                // Integer averaging then a fixed threshold of 100: pixel (120, 90, 60) averages
                // 90, so it becomes grey 70.
                int value = avg >= 100 ? 249 : 70;

                pix[pos] = Color.rgb(value, value, value);
            }
        }

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        result.setPixels(pix, 0, w, 0, 0, w, h);

        return result;
    }
}

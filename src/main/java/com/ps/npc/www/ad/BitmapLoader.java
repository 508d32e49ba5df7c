/*
 * Decodes the image file at a given path into a bitmap through BitmapFactory.
 */
package com.ps.npc.www.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图加载工具
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}

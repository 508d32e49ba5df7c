/*
 * Stand-in for the maker's library class com.jyx.uitl.BitmapUtil (not served by any registry).
 * Only the members the app calls.
 */
package com.jyx.uitl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /** The image file at path, or null when it cannot be decoded. */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}

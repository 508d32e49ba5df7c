package com.ps.npc.www.view;

import android.graphics.Bitmap;

/**
 * Hands a picture to a SelfDrawView, which then draws it.
 */
public class DrawingViewHelper {
    public static void setBitmap(SelfDrawView view, Bitmap bitmap) {
        view.start(bitmap);
    }
}

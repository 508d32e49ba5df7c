/*
 * Contract for an effect mapping a source bitmap and one float value to a bitmap.
 */
package com.ps.npc.www.ad;

import android.graphics.Bitmap;

interface BitmapEffect {
    Bitmap apply(Bitmap src, float value);
}

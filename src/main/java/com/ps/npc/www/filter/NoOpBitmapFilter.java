package com.ps.npc.www.filter;

/**
 * Leaves every pixel as it is: the result is a plain copy of the picture.
 */
public class NoOpBitmapFilter implements BitmapFilter {
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        return bitmap;
    }
}

package com.ps.npc.www.filter;

/**
 * More contrast: each channel is pushed away from mid-grey 128 by a factor of 1.5.
 */
public class ContrastFilter implements BitmapFilter {
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                bitmap.setPixel(x, y, stretch(bitmap.getRed(x, y)), stretch(bitmap.getGreen(x, y)), stretch(bitmap.getBlue(x, y)));
            }
        }
        return bitmap;
    }

    private static byte stretch(int c) {
        return SepiaFilter.cap((c - 128) * 1.5 + 128);
    }
}

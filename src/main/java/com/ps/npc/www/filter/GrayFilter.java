package com.ps.npc.www.filter;

/**
 * Grey picture: each pixel becomes its luminance (0.299 R + 0.587 G + 0.114 B).
 */
public class GrayFilter implements BitmapFilter {
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                byte l = (byte) gray(bitmap, x, y);
                bitmap.setPixel(x, y, l, l, l);
            }
        }
        return bitmap;
    }

    /** Luminance 0..255 of the source pixel; coordinates outside the picture take the nearest edge pixel. */
    static int gray(EditableBitmap bitmap, int x, int y) {
        x = Math.max(0, Math.min(bitmap.getWidth() - 1, x));
        y = Math.max(0, Math.min(bitmap.getHeight() - 1, y));
        return (bitmap.getRed(x, y) * 299 + bitmap.getGreen(x, y) * 587 + bitmap.getBlue(x, y) * 114) / 1000;
    }
}

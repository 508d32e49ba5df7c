package com.ps.npc.www.filter;

/**
 * The picture scaled down by the given factor and back up to its size: square cells of that many
 * pixels, each filled with the mean colour of the pixels it covers.
 */
public class ScaleFilter implements BitmapFilter {
    private final int cell;

    public ScaleFilter(float scale) {
        cell = Math.max(1, Math.round(scale));
    }

    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        for (int top = 0; top < bitmap.getHeight(); top += cell) {
            for (int left = 0; left < bitmap.getWidth(); left += cell) {
                int right = Math.min(left + cell, bitmap.getWidth()), bottom = Math.min(top + cell, bitmap.getHeight());
                long r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        r += bitmap.getRed(x, y);
                        g += bitmap.getGreen(x, y);
                        b += bitmap.getBlue(x, y);
                    }
                }
                int n = (right - left) * (bottom - top);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        bitmap.setPixel(x, y, (byte) (r / n), (byte) (g / n), (byte) (b / n));
                    }
                }
            }
        }
        return bitmap;
    }
}

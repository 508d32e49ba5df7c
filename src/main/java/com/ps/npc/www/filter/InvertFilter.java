/*
 * Writes the negative of each source pixel through setPixel, which keeps the source alpha.
 */
package com.ps.npc.www.filter;

/**
 * Negative: each channel c becomes 255 - c.
 */
public class InvertFilter implements BitmapFilter {
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Inputs 0..255 map to 255..0, so the byte casts never wrap; for example, red 200
                // becomes 55.
                bitmap.setPixel(x, y, (byte) (255 - bitmap.getRed(x, y)), (byte) (255 - bitmap.getGreen(x, y)),
                        (byte) (255 - bitmap.getBlue(x, y)));
            }
        }
        return bitmap;
    }
}

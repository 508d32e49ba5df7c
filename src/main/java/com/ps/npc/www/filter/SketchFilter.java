package com.ps.npc.www.filter;

/**
 * Pencil sketch: white paper, with the edges (brightness steps to the neighbours) drawn dark.
 */
public class SketchFilter implements BitmapFilter {
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int edge = Math.abs(GrayFilter.gray(bitmap, x + 1, y) - GrayFilter.gray(bitmap, x - 1, y))
                        + Math.abs(GrayFilter.gray(bitmap, x, y + 1) - GrayFilter.gray(bitmap, x, y - 1));
                byte v = SepiaFilter.cap(255 - edge);
                bitmap.setPixel(x, y, v, v, v);
            }
        }
        return bitmap;
    }
}

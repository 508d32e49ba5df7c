package com.ps.npc.www.filter;

/**
 * Warm tone: red up by 30, green up by 10, blue down by 30.
 */
public class ToneFilter implements BitmapFilter {
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                bitmap.setPixel(x, y, SepiaFilter.cap(bitmap.getRed(x, y) + 30), SepiaFilter.cap(bitmap.getGreen(x, y) + 10),
                        SepiaFilter.cap(bitmap.getBlue(x, y) - 30));
            }
        }
        return bitmap;
    }
}

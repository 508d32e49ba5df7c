package com.ps.npc.www.filter;

/**
 * Old-photo brown: the usual sepia matrix, each channel capped at 255.
 */
public class SepiaFilter implements BitmapFilter {
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int r = bitmap.getRed(x, y), g = bitmap.getGreen(x, y), b = bitmap.getBlue(x, y);
                bitmap.setPixel(x, y, cap(0.393 * r + 0.769 * g + 0.189 * b), cap(0.349 * r + 0.686 * g + 0.168 * b),
                        cap(0.272 * r + 0.534 * g + 0.131 * b));
            }
        }
        return bitmap;
    }

    /** 0..255 as the unsigned byte setPixel takes. */
    static byte cap(double value) {
        return (byte) Math.max(0, Math.min(255, (int) value));
    }
}

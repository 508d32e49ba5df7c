package com.ps.npc.www.filter;

/**
 * Relief: grey 128 plus the brightness step from the upper-left to the lower-right neighbour, so
 * flat areas turn mid-grey and edges stand out light or dark.
 */
public class EmbossFilter implements BitmapFilter {
    @Override
    public EditableBitmap apply(EditableBitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                byte v = SepiaFilter.cap(128 + GrayFilter.gray(bitmap, x + 1, y + 1) - GrayFilter.gray(bitmap, x - 1, y - 1));
                bitmap.setPixel(x, y, v, v, v);
            }
        }
        return bitmap;
    }
}

package com.ps.npc.www.filter;

import android.graphics.Bitmap;

/**
 * A picture being filtered. Filters read the pixels of sourceBitmap (never changed) and write new
 * ones; commit() puts them into targetBitmap, which getBitmap() returns. Pixels not written keep
 * their source colour, and every pixel keeps its source alpha. The source pixels are first read
 * by the first pixel call, so a recycled source fails there, not in the constructor.
 */
public class EditableBitmap {
    public Bitmap sourceBitmap;
    public Bitmap targetBitmap;
    private final int width;
    private final int height;
    private int[] source;
    private int[] target;

    public EditableBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRed(int x, int y) {
        return (pixels()[y * width + x] >> 16) & 0xff;
    }

    public int getGreen(int x, int y) {
        return (pixels()[y * width + x] >> 8) & 0xff;
    }

    public int getBlue(int x, int y) {
        return pixels()[y * width + x] & 0xff;
    }

    public void setPixel(int x, int y, byte red, byte green, byte blue) {
        int i = y * width + x;
        pixels();
        target[i] = (source[i] & 0xff000000) | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff);
    }

    /** Writes the filtered pixels into targetBitmap. */
    public void commit() {
        pixels();
        targetBitmap.setPixels(target, 0, width, 0, 0, width, height);
    }

    public Bitmap getBitmap() {
        return targetBitmap;
    }

    private int[] pixels() {
        if (source == null) {
            int[] read = new int[width * height];
            sourceBitmap.getPixels(read, 0, width, 0, 0, width, height);
            source = read;
            target = read.clone();
        }
        return source;
    }
}

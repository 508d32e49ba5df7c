package com.ps.npc.www.ad;

import android.graphics.Bitmap;

/**
 * Blurs a picture (a box blur, across then down), for the blurred backgrounds behind pictures.
 */
public class BlurHelper implements BitmapEffect {
    private final Bitmap bitmap;

    public BlurHelper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** A blurred copy of the picture given to the constructor; null when there was none. */
    public Bitmap blur(int radius) {
        return bitmap == null ? null : apply(bitmap, radius);
    }

    /** value: the blur radius in pixels. */
    @Override
    public Bitmap apply(Bitmap src, float value) {
        int w = src.getWidth(), h = src.getHeight(), r = Math.max(0, (int) value);
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] across = new int[w * h];
        for (int y = 0; y < h; y++) boxBlur(pixels, across, y * w, 1, w, r);
        for (int x = 0; x < w; x++) boxBlur(across, pixels, x, w, h, r);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Each of the n pixels from start (step apart) becomes the mean of those within r of it (a running sum). */
    private static void boxBlur(int[] in, int[] out, int start, int step, int n, int r) {
        long[] sum = new long[4];
        int from = 0, to = -1;
        for (int i = 0; i < n; i++) {
            while (to < Math.min(n - 1, i + r)) add(sum, in[start + ++to * step], 1);
            while (from < i - r) add(sum, in[start + from++ * step], -1);
            int count = to - from + 1;
            out[start + i * step] = (int) (sum[0] / count) << 24 | (int) (sum[1] / count) << 16
                    | (int) (sum[2] / count) << 8 | (int) (sum[3] / count);
        }
    }

    private static void add(long[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * ((pixel >> 16) & 0xff);
        sum[2] += sign * ((pixel >> 8) & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}

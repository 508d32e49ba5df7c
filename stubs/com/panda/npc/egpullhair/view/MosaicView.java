/*
 * Replacement for the maker's library view com.panda.npc.egpullhair.view.MosaicView (not served by
 * any registry): shows a picture fitted to the view; where the user drags, the picture's grid cells
 * turn into mosaic cells, each filled with the mean colour of the picture under it. In erase mode a
 * drag gives the cells their picture back. Only the members the app calls.
 */
package com.panda.npc.egpullhair.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class MosaicView extends View {
    /** The picture is split into this many cells across (at level 1). */
    private static final int CELLS_ACROSS = 40;
    private Bitmap source;
    private Bitmap mosaic;
    private int cell;
    private boolean erase;
    private float[] last;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** level: the cell size, in 40ths of the picture's width (at least one pixel). */
    public void setImage(Bitmap bitmap, int level) {
        source = bitmap;
        mosaic = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        cell = Math.max(1, bitmap.getWidth() * level / CELLS_ACROSS);
        invalidate();
    }

    /** A copy of the picture with its mosaic cells, at the picture's own size. */
    public Bitmap getMosaicBitmap() {
        return mosaic.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Gives every cell its picture back. */
    public void clear() {
        mosaic = source.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    public void setErase(boolean erase) {
        this.erase = erase;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mosaic == null) return;
        canvas.drawBitmap(mosaic, fit(), null);
    }

    /** The picture fitted into the view, centred. */
    private Matrix fit() {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, mosaic.getWidth(), mosaic.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /** A touch paints the cell under the finger and the eight around it; a drag, all along its way. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mosaic == null) return false;
        Matrix toImage = new Matrix();
        fit().invert(toImage);
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN || last == null) last = point;
        int steps = (int) Math.ceil(Math.hypot(point[0] - last[0], point[1] - last[1]) / cell);
        for (int i = 0; i <= steps; i++) {
            float t = steps == 0 ? 1 : i / (float) steps;
            int column = (int) Math.floor((last[0] + t * (point[0] - last[0])) / cell);
            int row = (int) Math.floor((last[1] + t * (point[1] - last[1])) / cell);
            for (int r = row - 1; r <= row + 1; r++) {
                for (int c = column - 1; c <= column + 1; c++) paintCell(c * cell, r * cell);
            }
        }
        last = point;
        invalidate();
        return true;
    }

    private void paintCell(int left, int top) {
        int right = Math.min(left + cell, source.getWidth()), bottom = Math.min(top + cell, source.getHeight());
        if (left < 0 || top < 0 || left >= right || top >= bottom) return;
        int w = right - left, h = bottom - top;
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, left, top, w, h);
        if (!erase) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int p : pixels) {
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int n = pixels.length;
            Arrays.fill(pixels, (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n));
        }
        mosaic.setPixels(pixels, 0, w, left, top, w, h);
    }
}

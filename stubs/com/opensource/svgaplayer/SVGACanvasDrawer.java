/*
 * Stand-in for SVGAPlayer-Android's SVGACanvasDrawer (com.opensource.svgaplayer, a renderer no
 * registry serves): draws one frame of an animation onto a canvas. Plain stand-in: the animation's
 * area holds one cell per layer name set on the dynamic entity (a grid, in the order they were set),
 * each showing its image stretched to the cell and its text centred on it; a bar along the bottom
 * grows with the frame number.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SVGACanvasDrawer {

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SVGACanvasDrawer(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem == null ? new SVGADynamicEntity() : dynamicItem;
    }

    /** The frame over the whole canvas: stretched (FIT_XY) or centred at the animation's aspect. */
    public void drawFrame(Canvas canvas, int frameIndex, ImageView.ScaleType scaleType) {
        RectF area = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        if (scaleType != ImageView.ScaleType.FIT_XY) {
            float scale = Math.min(area.width() / videoItem.width, area.height() / videoItem.height);
            float w = videoItem.width * scale;
            float h = videoItem.height * scale;
            area.set((area.width() - w) / 2, (area.height() - h) / 2, (area.width() + w) / 2, (area.height() + h) / 2);
        }
        draw(canvas, area, frameIndex);
    }

    void draw(Canvas canvas, RectF area, int frameIndex) {
        Set<String> keys = new LinkedHashSet<>(dynamicItem.images.keySet());
        keys.addAll(dynamicItem.texts.keySet());
        List<String> names = new ArrayList<>(keys);
        int columns = (int) Math.ceil(Math.sqrt(names.size()));
        int rows = columns == 0 ? 0 : (names.size() + columns - 1) / columns;
        for (int i = 0; i < names.size(); i++) {
            float left = area.left + (i % columns) * area.width() / columns;
            float top = area.top + (i / columns) * area.height() / rows;
            RectF cell = new RectF(left, top, left + area.width() / columns, top + area.height() / rows);
            Bitmap image = dynamicItem.images.get(names.get(i));
            if (image != null && !image.isRecycled()) {
                canvas.drawBitmap(image, null, cell, paint);
            }
            String text = dynamicItem.texts.get(names.get(i));
            TextPaint textPaint = dynamicItem.textPaints.get(names.get(i));
            if (text != null && textPaint != null) {
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                canvas.drawText(text, cell.centerX() - textPaint.measureText(text) / 2,
                        cell.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
            }
        }
        paint.setColor(0xFFFF4081);
        float progress = (frameIndex % videoItem.getFrames() + 1f) / videoItem.getFrames();
        canvas.drawRect(area.left, area.bottom - area.height() / 50, area.left + area.width() * progress, area.bottom, paint);
    }
}

/*
 * Stand-in for SVGAPlayer-Android's SVGADrawable (com.opensource.svgaplayer, a renderer no registry
 * serves): the drawable an SVGAImageView plays, showing its current frame (see SVGACanvasDrawer) in
 * its bounds. Plain stand-in, written from the app's calls.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final SVGACanvasDrawer drawer;
    int currentFrame;
    /** Set when the view stops with clearing: nothing is drawn until it plays again. */
    boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        drawer = new SVGACanvasDrawer(videoItem, dynamicItem);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!cleared) {
            drawer.draw(canvas, new RectF(getBounds()), currentFrame);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.height;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

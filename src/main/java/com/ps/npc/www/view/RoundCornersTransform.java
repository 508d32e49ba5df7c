/*
 * Glide transformation that draws the source through a BitmapShader into a round rectangle of the
 * same size. The radius is used in both the disk cache key and equality, so results with different
 * radii are cached separately.
 */
package com.ps.npc.www.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation: the picture with its corners rounded to the given radius in pixels.
 */
public class RoundCornersTransform extends BitmapTransformation {

    private final int radius;

    public RoundCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source's size and does not use outWidth or outHeight.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Pixels outside the rounded corners are never drawn, so they stay transparent.
        new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Includes the radius, so a cached result with radius 8 is never reused for radius 16.
        messageDigest.update(("RoundCornersTransform" + radius).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Glide's memory cache compares transformations; equals and hashCode must agree with each
        // other and with the disk key.
        return o instanceof RoundCornersTransform && ((RoundCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ("RoundCornersTransform" + radius).hashCode();
    }
}

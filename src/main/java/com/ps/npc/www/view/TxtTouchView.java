/*
 * Turns an icon and a line of text into a single bitmap and hands it to ImageTouchView to display.
 * The text colour is drawn into that bitmap, so changing the frame colour redraws the bitmap from
 * the last icon and text.
 */
package com.ps.npc.www.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A text sticker: an icon and a line of text in the frame colour, moved and scaled like any
 * ImageTouchView.
 */
public class TxtTouchView extends ImageTouchView {

    /**
     * Opaque white until setFrameColor changes it.
     */
    private int textColor = 0xFFFFFFFF;
    /**
     * Remembered so a later colour change can draw the same sticker again.
     */
    private int lastIconRes;
    private String lastText;

    public TxtTouchView(Context context) {
        super(context);
    }

    @Override
    public void setFrameColor(int color) {
        // Set before the redraw below so the new bitmap uses the new colour.
        textColor = color;
        super.setFrameColor(color);
        if (lastText != null) {
            setImageResource(lastIconRes, lastText);
        }
    }

    public void setImageResource(int iconRes, String text) {
        lastIconRes = iconRes;
        lastText = text;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // 24 sp, so the text follows the user's font scale.
        paint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The bitmap's height is the distance from ascent to descent.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), iconRes);
        // The icon is scaled to the text height and keeps its proportions. For example, a 64×32
        // icon with a height of 30 becomes 64·30/32 = 60 px wide. The max guards against dividing
        // by zero.
        int iconWidth = icon == null ? 0 : icon.getWidth() * height / Math.max(1, icon.getHeight());
        // At least 1 px wide, because createBitmap throws on zero; empty text with no icon gives a
        // 1 px bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, iconWidth + (int) Math.ceil(paint.measureText(text))), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (icon != null) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(icon, Math.max(1, iconWidth), height, true), 0, 0, null);
        }
        // Putting the baseline at −ascent places the top of the text at the top of the bitmap,
        // just to the right of the icon.
        canvas.drawText(text, iconWidth, -metrics.ascent, paint);
        // setImageBitamp keeps a copy and clears the placement, so the new bitmap is fitted again
        // on the next draw.
        setImageBitamp(bitmap);
    }
}

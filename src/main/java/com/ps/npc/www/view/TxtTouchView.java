package com.ps.npc.www.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A text layer: an ImageTouchView whose picture is the text, drawn in the frame colour; the icon given
 * with the text is its delete button.
 */
public class TxtTouchView extends ImageTouchView {
    private String text;
    private int color;

    public TxtTouchView(Context context) {
        super(context);
    }

    public void setImageResource(int iconRes, String text) {
        controlIcon = BitmapFactory.decodeResource(getResources(), iconRes);
        this.text = text;
        render();
    }

    @Override
    public void setFrameColor(int color) {
        this.color = color;
        super.setFrameColor(color);
        render();
    }

    private void render() {
        if (text == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(28 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int pad = (int) paint.getTextSize() / 4;
        Bitmap bmp = Bitmap.createBitmap((int) Math.max(1, paint.measureText(text)) + 2 * pad,
                (int) (fm.descent - fm.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawText(text, pad, pad - fm.ascent, paint);
        setImageBitamp(bmp);
    }
}

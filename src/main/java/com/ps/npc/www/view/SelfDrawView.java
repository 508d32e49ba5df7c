package com.ps.npc.www.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ps.npc.www.listeners.DoneListener;
import com.ps.npc.www.listeners.RefreshListener;

/**
 * Draws a picture as if by hand: stroke by stroke, from the top down, over STEPS frames. The start
 * listener hears when the drawing begins, the finish listener when it is complete.
 */
public class SelfDrawView extends View {
    private static final int STEPS = 40;
    private static final long FRAME_MS = 50;
    private Bitmap picture;
    private int step;
    private DoneListener doneListener;
    private RefreshListener startListener;

    public SelfDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFinishDrawListener(DoneListener listener) {
        doneListener = listener;
    }

    public void setOnDrawStartLinstenner(RefreshListener listener) {
        startListener = listener;
    }

    /** Starts drawing the picture, from blank. */
    void start(Bitmap bitmap) {
        picture = bitmap;
        step = 0;
        if (startListener != null) startListener.onRefresh();
        post(frame);
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step++;
            invalidate();
            if (step < STEPS) {
                postDelayed(this, FRAME_MS);
            } else if (doneListener != null) {
                doneListener.onDone();
            }
        }
    };

    /** The part drawn so far: whole strokes (bands) from the top, the picture scaled to the view. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (picture == null) return;
        int drawn = picture.getHeight() * step / STEPS;
        canvas.drawBitmap(picture, new Rect(0, 0, picture.getWidth(), drawn),
                new Rect(0, 0, getWidth(), getHeight() * step / STEPS), null);
    }
}

package com.ps.npc.www.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;

/**
 * A sticker: a picture the user drags with one finger and scales with two. While editable it
 * shows a frame and, at one corner, a delete control that reports to the delete listener. The view
 * fills the room it gets: touches outside the picture pass on to the views below.
 */
public class ImageTouchView extends View {

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDeleteViewClickListener deleteListener;
    private int controlLocation;
    private int frameColor = Color.WHITE;
    private boolean editable = true;
    private boolean controlVisible = true;
    private boolean placed;
    private boolean deleting;
    private float lastX, lastY, lastDistance, downX, downY;

    public ImageTouchView(Context context) {
        super(context);
    }

    /** Keeps its own copy: callers recycle the bitmap they hand over. */
    public void setImageBitamp(Bitmap bitmap) {
        this.bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setDeleteViewOnclick(OnDeleteViewClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * The corner of the delete control, clockwise from the top left: 0, 1, 2 (bottom right), 3.
     */
    public void setControlLocation(int location) {
        this.controlLocation = location;
        invalidate();
    }

    public void setFrameColor(int color) {
        this.frameColor = color;
        invalidate();
    }

    public void setControlVisible(boolean visible) {
        this.controlVisible = visible;
        invalidate();
    }

    /**
     * Not editable: no frame and no control (as the picture is saved).
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The room it gets, so a moved picture is not cut off at the view's edge.
        setMeasuredDimension(getDefaultSize(bitmap == null ? 0 : bitmap.getWidth(), widthMeasureSpec),
                getDefaultSize(bitmap == null ? 0 : bitmap.getHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        if (!placed) {
            // At the view's top left (callers place the view), shrunk to fit it when larger; centred
            // when the layout asks the view to wrap its picture.
            float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            if (getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            }
            placed = true;
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!editable) return;
        RectF bounds = bounds();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(frameColor);
        canvas.drawRect(bounds, paint);
        if (controlVisible) {
            float[] c = control(bounds);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], c[2], paint);
            paint.setColor(Color.WHITE);
            float d = c[2] / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, paint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, paint);
        }
    }

    private RectF bounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** x, y and radius of the delete control. */
    private float[] control(RectF b) {
        float x = controlLocation == 1 || controlLocation == 2 ? b.right : b.left;
        float y = controlLocation >= 2 ? b.bottom : b.top;
        return new float[]{x, y, 12 * getResources().getDisplayMetrics().density};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF b = bounds();
                float[] c = control(b);
                deleting = editable && controlVisible && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= c[2];
                if (!deleting && !b.contains(event.getX(), event.getY())) return false;
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                lastDistance = 0;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (deleting) return true;
                if (event.getPointerCount() > 1 && lastDistance > 0) {
                    float distance = distance(event);
                    float scale = distance / lastDistance;
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDistance = distance;
                } else if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastDistance = 0;
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                return true;
            case MotionEvent.ACTION_UP:
                if (deleting) {
                    if (deleteListener != null) deleteListener.deleteviewonclick(this);
                } else if (Math.hypot(event.getX() - downX, event.getY() - downY) < 10) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

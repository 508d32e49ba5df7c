package com.ps.npc.www.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;

/**
 * A picture layer the user moves (drag), scales and turns (the handle at the control corner, or two
 * fingers). While editable it shows a frame in the frame colour, a delete button at the top-left
 * corner (reports this view to the OnDeleteViewClickListener) and the handle. The view fills the room
 * it gets; the picture starts shrunk to fit, centred when the layout asks the view to wrap its content,
 * else at the top-left corner (where setX/setY put it; the controls' room left free). Touches off the picture pass to the views below.
 */
public class ImageTouchView extends View {
    private static final int NONE = 0, DRAG = 1, HANDLE = 2, PINCH = 3;
    private Bitmap bitmap;
    protected Bitmap controlIcon;
    private final Matrix matrix = new Matrix();
    private boolean placed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int frameColor = Color.WHITE;
    private int controlLocation = 2;
    private boolean controlVisible = true;
    private boolean editable = true;
    private OnDeleteViewClickListener deleteListener;
    private final float radius;
    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;
    private boolean moved;

    public ImageTouchView(Context context) {
        this(context, null);
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setImageBitamp(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setDeleteViewOnclick(OnDeleteViewClickListener listener) {
        this.deleteListener = listener;
    }

    /** Corner of the scale/turn handle: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
    public void setControlLocation(int location) {
        this.controlLocation = location;
        invalidate();
    }

    public void setFrameColor(int color) {
        this.frameColor = color;
        invalidate();
    }

    /** Whether the frame, delete button and handle are drawn (the picture moves either way). */
    public void setControlVisible(boolean visible) {
        this.controlVisible = visible;
        invalidate();
    }

    /** Off: no frame or buttons (as for a capture) until the picture is touched again. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    /** The picture's four corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    private float[] center() {
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        return c;
    }

    private boolean showsControls() {
        return editable && controlVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) return;
        if (!placed && getWidth() > 0) {
            float scale = Math.min(1f, Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
            matrix.setScale(scale, scale);
            if (getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            } else {
                matrix.postTranslate(radius, radius);
            }
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!showsControls()) return;
        float[] p = corners();
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(frameColor);
        line.setStrokeWidth(radius / 6);
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[(2 * i + 2) % 8], p[(2 * i + 3) % 8], line);
        }
        drawControl(canvas, p[0], p[1], Color.RED, controlIcon);
        drawControl(canvas, p[2 * controlLocation], p[2 * controlLocation + 1], frameColor, null);
    }

    private void drawControl(Canvas canvas, float x, float y, int color, Bitmap icon) {
        if (icon != null) {
            canvas.drawBitmap(icon, null, new RectF(x - radius, y - radius, x + radius, y + radius), paint);
            return;
        }
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(color);
        canvas.drawCircle(x, y, radius, fill);
    }

    private boolean near(float x, float y, float cx, float cy) {
        return Math.hypot(x - cx, y - cy) <= radius * 1.5;
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                moved = false;
                if (showsControls() && near(x, y, p[0], p[1])) {
                    if (deleteListener != null) deleteListener.deleteviewonclick(this);
                    return true;
                }
                if (showsControls() && near(x, y, p[2 * controlLocation], p[2 * controlLocation + 1])) {
                    mode = HANDLE;
                    float[] c = center();
                    lastDistance = (float) Math.hypot(x - c[0], y - c[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                    editable = true;
                    invalidate();
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = PINCH;
                lastDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                return true;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == HANDLE) {
                    float[] c = center();
                    float distance = (float) Math.hypot(x - c[0], y - c[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    if (lastDistance > 0) matrix.postScale(distance / lastDistance, distance / lastDistance, c[0], c[1]);
                    matrix.postRotate(angle - lastAngle, c[0], c[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (mode == PINCH && event.getPointerCount() > 1) {
                    float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    float[] c = center();
                    if (lastDistance > 0) matrix.postScale(distance / lastDistance, distance / lastDistance, c[0], c[1]);
                    lastDistance = distance;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && mode == DRAG) performClick();
                mode = NONE;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }
}

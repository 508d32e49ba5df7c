/*
 * Builds a sticker from a full-size picture and a small delete label in its top-end corner.
 * Touches drive it directly: a ScaleGestureDetector changes its scale, and single-finger moves
 * change its translation. Both are relative to the place refreshLayout gave it in the middle of
 * its RelativeLayout parent. The delete label only reports to the listener, which must remove the
 * sticker itself. setEditable hides or shows the label and the frame.
 */
package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ps.npc.www.R;

/**
 * A picture sticker on an editor board: dragged with one finger, scaled with two, removed with its
 * corner button. Its parent is the board's RelativeLayout.
 */
public class ScaleLayout extends FrameLayout {

    ImageView imageView;
    TextView deleteView;
    OnDeleteViewClickListener deleteListener;
    ScaleGestureDetector scaleDetector;
    /**
     * Last raw touch position. It is NaN after a finger lifts from a multi-finger gesture, so the
     * next move only re-anchors instead of jumping.
     */
    float lastX, lastY;

    public ScaleLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new TextView(context);
        deleteView.setText("×");
        deleteView.setTextColor(Color.WHITE);
        deleteView.setBackgroundColor(Color.RED);
        deleteView.setGravity(Gravity.CENTER);
        addView(deleteView, new LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.deleteviewonclick(ScaleLayout.this);
                }
            }
        });
        setBackgroundResource(R.drawable.preview_item_bg_selected);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale stays between 0.3 and 5 and is the same on both axes, taken from X: at
                // 4.0, a pinch factor of 1.5 gives 6.0, which is held at 5.
                float scale = Math.max(0.3f, Math.min(5f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /**
     * A file path or an image URL.
     */
    public void setBitmap(String path) {
        Glide.with(getContext()).load(path).into(imageView);
    }

    public void setDeleteViewOnclick(OnDeleteViewClickListener listener) {
        deleteListener = listener;
    }

    /**
     * Once added to the board: a square of a third of the board's width, in its middle.
     */
    public void refreshLayout() {
        // Needs a parent already, so this runs after the sticker is added. Before the board is
        // laid out its width is 0, and 120 dp is used instead; a 1080 px board gives a 360 px
        // square.
        View parent = (View) getParent();
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : dp(120);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    /**
     * Hides the frame and the delete button (before the board is captured), or shows them.
     */
    public void setEditable(boolean editable) {
        deleteView.setVisibility(editable ? VISIBLE : GONE);
        if (editable) {
            setBackgroundResource(R.drawable.preview_item_bg_selected);
        } else {
            setBackground(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so pinch scaling runs alongside the drag handling
        // below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own translation would shift
                // view-relative coordinates under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = Float.NaN;
                break;
        }
        // Returning true keeps the whole gesture, moves and extra fingers included, coming to this
        // view.
        return true;
    }

    private int dp(int value) {
        // For example, 24 dp at density 2.75 gives 66 px; fractions are dropped.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}

/*
 * Stand-in for the maker's swipe-back base activity (com.jyx.baseactivity.BaseSwipeBackActivity; not
 * served by any registry): once initSwipeBack() is called, a swipe to the right that starts at the
 * screen's left edge and runs over a third of its width closes the screen.
 */
package com.jyx.baseactivity;

import android.view.MotionEvent;

public class BaseSwipeBackActivity extends BaseActivity {

    private boolean swipeBack;
    private float startX = -1;

    public void initSwipeBack() {
        swipeBack = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int width = getWindow().getDecorView().getWidth();
        if (swipeBack && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX() < width / 20f ? event.getX() : -1;
        } else if (swipeBack && event.getActionMasked() == MotionEvent.ACTION_UP && startX >= 0) {
            if (event.getX() - startX > width / 3f) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}

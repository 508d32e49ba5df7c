/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, which no registry serves): a small
 * working pull-to-refresh frame around one content view, written from the app's calls. A downward drag
 * that starts while the content is scrolled to its top pulls the content down (half the finger's way);
 * let go past the trigger distance, the listener's onRefresh runs and the content stays lowered until
 * finishRefresh(); let go before it, the content goes back.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int trigger = (int) (64 * getResources().getDisplayMetrics().density);
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private OnRefreshListener listener;
    private float startY;
    private boolean dragging;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        content().setTranslationY(0);
        return this;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - startY > touchSlop && !content().canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !refreshing && event.getY() - startY > touchSlop) dragging = true;
                if (dragging) content().setTranslationY(Math.max(0, (event.getY() - startY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (content().getTranslationY() >= trigger && listener != null) {
                        refreshing = true;
                        content().setTranslationY(trigger);
                        listener.onRefresh(this);
                    } else {
                        content().setTranslationY(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Stand-in for the maker's list view com.jyx.view.DropDownListView (not served by any registry): a
 * ListView with a footer that loads more. When the bottom style is on, reaching the last row (with
 * auto-load on) or tapping the footer calls the bottom listener once, until the caller reports the
 * load done with onBottomComplete(). The footer shows the caller's text. The pull-down header is not
 * drawn (the app turns the drop-down style off).
 * Only the members the app calls.
 */
package com.jyx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class DropDownListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    private final TextView footer;
    private boolean bottomStyle = true;
    private boolean autoLoadOnBottom;
    private boolean loading;
    private View.OnClickListener onBottomListener;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        footer.setOnClickListener(this);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (bottomStyle && getFooterViewsCount() == 0) addFooterView(footer, null, false);
        super.setAdapter(adapter);
    }

    public void setOnBottomStyle(boolean on) {
        bottomStyle = on;
    }

    public void setAutoLoadOnBottom(boolean on) {
        autoLoadOnBottom = on;
    }

    public void setDropDownStyle(boolean on) {
    }

    public void setFooterDefaultText(String text) {
        footer.setText(text);
    }

    public void setOnBottomListener(View.OnClickListener listener) {
        onBottomListener = listener;
    }

    public void onBottomComplete() {
        loading = false;
    }

    public void onDropDownComplete() {
    }

    @Override
    public void onClick(View v) {
        if (bottomStyle && !loading && onBottomListener != null) {
            loading = true;
            onBottomListener.onClick(v);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (autoLoadOnBottom && visible > 0 && first + visible >= total && getCount() > getFooterViewsCount()) {
            onClick(footer);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

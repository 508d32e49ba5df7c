/*
 * Toolbar built from layout_main_image_tool_view that maps taps on five icons to codes for a
 * DataListener: back 0, change text 1, change font 2, text color 3 and background color 4. The
 * codes match the horizontal toolbar's, so one listener can serve either layout.
 */
package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ps.npc.www.R;

public class ImageToolBarView extends LinearLayout implements View.OnClickListener {

    View rootView;
    public Context context;
    DataListener listener;

    public ImageToolBarView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ImageToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes rootView this view, with the inflated icons as its children;
        // each lookup assumes the layout defines that id.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_image_tool_view, this, true);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_change_text).setOnClickListener(this);
        rootView.findViewById(R.id.iv_change_font).setOnClickListener(this);
        rootView.findViewById(R.id.iv_change_text_color).setOnClickListener(this);
        rootView.findViewById(R.id.iv_change_background_color).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A null listener turns every tap into a no-op, and ids not listed fall through without
        // effect.
        switch (v.getId()) {
            case R.id.iv_back: {
                if (listener != null) listener.onDataChanged(0);
            }
            break;

            case R.id.iv_change_text: {
                if (listener != null) listener.onDataChanged(1);
            }
            break;

            case R.id.iv_change_font: {
                if (listener != null) listener.onDataChanged(2);
            }
            break;

            case R.id.iv_change_text_color: {
                if (listener != null) listener.onDataChanged(3);
            }
            break;

            case R.id.iv_change_background_color: {
                if (listener != null) listener.onDataChanged(4);
            }
            break;


        }


    }


    /**
     * Replaces any earlier listener; passing null silences the toolbar again.
     */
    public void setOnListener(DataListener listener) {
        this.listener = listener;
    }

}

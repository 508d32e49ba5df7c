package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The layer of an editor board that holds its stickers and tables.
 */
public class BaseRelativieLayoutView extends RelativeLayout {

    public BaseRelativieLayoutView(Context context) {
        super(context);
    }

    public BaseRelativieLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the editing handles of every sticker and table in the layer.
     */
    public void setEditable(ViewGroup layer, boolean editable) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            if (child instanceof TouchTableView) {
                ((TouchTableView) child).setEditable(editable);
            } else if (child instanceof ScaleLayout) {
                ((ScaleLayout) child).setEditable(editable);
            }
        }
    }
}

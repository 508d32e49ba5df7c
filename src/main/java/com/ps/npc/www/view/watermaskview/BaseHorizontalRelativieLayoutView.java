package com.ps.npc.www.view.watermaskview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticker and table layer of the landscape board.
 */
public class BaseHorizontalRelativieLayoutView extends BaseRelativieLayoutView {

    public BaseHorizontalRelativieLayoutView(Context context) {
        super(context);
    }

    public BaseHorizontalRelativieLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.ps.npc.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The frame an SVGA template plays and snapshots in (a plain RelativeLayout).
 */
public class XRelayoutView extends RelativeLayout {

    public XRelayoutView(Context context) {
        super(context);
    }

    public XRelayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

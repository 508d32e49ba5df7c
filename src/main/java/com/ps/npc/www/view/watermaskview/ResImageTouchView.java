package com.ps.npc.www.view.watermaskview;

import android.content.Context;

import com.ps.npc.www.view.ImageTouchView;

/**
 * The board's sticker layer: the one ImageTouchView (move, scale, turn, frame and delete button)
 * under the name MoreViewActivity uses.
 */
public class ResImageTouchView extends ImageTouchView {
    public ResImageTouchView(Context context) {
        super(context);
    }
}

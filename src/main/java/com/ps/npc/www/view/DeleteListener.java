package com.ps.npc.www.view;

import android.view.View;

/**
 * Told when a view of an editor board reports itself: a text or picture that was tapped, or a
 * table that asks to be removed.
 */
public interface DeleteListener {

    void callBack(View view);
}

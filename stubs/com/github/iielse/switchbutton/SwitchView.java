/*
 * Stand-in for iielse's SwitchView (com.github.iielse:switchbutton, not served by any registry):
 * an on/off switch that flips when tapped, before its click listener runs. Only the members the
 * app calls.
 */
package com.github.iielse.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchView extends SwitchCompat {

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpened(boolean opened) {
        setChecked(opened);
    }

    public boolean isOpened() {
        return isChecked();
    }
}

/*
 * Binds MadeGifActivity's progress bar (id progress) and text view (id parent) when constructed
 * and sets both to null on unbind. Butter Knife's findRequiredViewAsType throws when a view is
 * absent or is of another type.
 */
package com.ps.npc.www.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.e.union.tools.R;

public class MadeGifActivity_ViewBinding implements Unbinder {
    private MadeGifActivity target;

    @UiThread
    public MadeGifActivity_ViewBinding(MadeGifActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'",
                ProgressBar.class);
        target.btmTxt = Utils.findRequiredViewAsType(source, R.id.parent, "field 'btmTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MadeGifActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.btmTxt = null;
    }
}

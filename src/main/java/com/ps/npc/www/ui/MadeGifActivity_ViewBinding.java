package com.ps.npc.www.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qq.e.union.tools.R;

public class MadeGifActivity_ViewBinding implements Unbinder {
    private MadeGifActivity target;

    @UiThread
    public MadeGifActivity_ViewBinding(MadeGifActivity target, View source) {
        this.target = target;

        // Binds mProgressBar to R.id.progress and btmTxt to R.id.parent. The field names must stay
        // in step with MadeGifActivity.
        target.mProgressBar = butterknife.b.c_2.c(source, R.id.progress, "field 'mProgressBar'",
                ProgressBar.class);
        target.btmTxt = butterknife.b.c_2.c(source, R.id.parent, "field 'btmTxt'", TextView.class);
    }
}

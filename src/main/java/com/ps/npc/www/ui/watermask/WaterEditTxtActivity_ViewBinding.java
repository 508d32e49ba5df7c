/*
 * Wires a WaterEditTxtActivity to its layout: the constructor looks up five views in source and
 * stores them in the activity's fields, then gives the views with ids out and btn_sure click
 * handlers that both forward to the activity's onClick. A lookup whose id is missing or whose view
 * has the wrong type throws, naming the field or method it was for. unbind reverses this once: it
 * clears the fields and detaches both listeners, and a second call throws.
 */
package com.ps.npc.www.ui.watermask;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class WaterEditTxtActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields; it is set to null on unbind, which is how a
     * repeated call is detected.
     */
    private WaterEditTxtActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View onClickView1;
    private View onClickView2;

    @UiThread
    public WaterEditTxtActivity_ViewBinding(final WaterEditTxtActivity target, View source) {
        this.target = target;

        target.titlemake = Utils.findRequiredViewAsType(source, R.id.title_make, "field 'titlemake'",
                TextView.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputView'",
                EditText.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleView'",
                TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_list, "field 'mRecyclerView'",
                RecyclerView.class);
        target.describe_Layout = Utils.findRequiredView(source, R.id.describe_layout, "field 'describe_Layout'");
        View view;
        view = Utils.findRequiredView(source, R.id.out, "method 'onClick'");
        onClickView1 = view;
        // The debouncing listener drops further clicks until the main thread has run once more, so
        // a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        onClickView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterEditTxtActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above trips on every later call.
        this.target = null;

        target.titlemake = null;
        target.inputView = null;
        target.titleView = null;
        target.mRecyclerView = null;
        target.describe_Layout = null;

        onClickView1.setOnClickListener(null);
        onClickView1 = null;
        onClickView2.setOnClickListener(null);
        onClickView2 = null;
    }
}

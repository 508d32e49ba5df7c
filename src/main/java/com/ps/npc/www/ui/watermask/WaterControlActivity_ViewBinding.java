/*
 * Binds WaterControlActivity's views and click handlers in the ButterKnife way. The constructor
 * looks up the RecyclerView and title into the activity's fields and attaches debouncing listeners
 * to save_view and title_back, both forwarding to the activity's onClick. The clicked views are
 * kept in fields so that unbind can detach their listeners. unbind clears the activity's fields
 * and the listeners, and it may be called only once.
 */
package com.ps.npc.www.ui.watermask;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class WaterControlActivity_ViewBinding implements Unbinder {
    private WaterControlActivity target;

    private View backView;
    private View saveView;

    @UiThread
    public WaterControlActivity_ViewBinding(WaterControlActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong type fails at once with an exception that uses the quoted
        // description to name the field or method.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        view=Utils.findRequiredView(source, R.id.save_view, "method 'onClick'");
        saveView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap on save cannot trigger a
        // second save and finish.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterControlActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that have
        // already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.titleView = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}

/*
 * Binds the views of WaterMaskTxtImgVertalActivity using Butter Knife. The constructor looks up
 * seven views in source and writes them into the activity's fields. It also gives tvOk, btnOk and
 * btnCancel one shared listener that forwards to the activity's onClick. unbind reverses all of
 * this and may run only once per binding.
 */
package com.ps.npc.www.ui.watermask;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

/**
 * Wires WaterMaskTxtImgVertalActivity's fields and its three buttons from the given root view.
 */
public class WaterMaskTxtImgVertalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what marks the bindings as cleared.
     */
    private WaterMaskTxtImgVertalActivity target;

    /**
     * The three button views are kept so that unbind can detach their listeners.
     */
    private View okView;
    private View btnOkView;
    private View btnCancelView;

    @UiThread
    public WaterMaskTxtImgVertalActivity_ViewBinding(final WaterMaskTxtImgVertalActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is missing or the view has the wrong type; the
        // quoted text names the field in that message.
        target.inputView = Utils.findRequiredViewAsType(source, R.id.tvLine, "field 'inputView'", EditText.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.titlemake = Utils.findRequiredViewAsType(source, R.id.titlemake, "field 'titlemake'", TextView.class);
        target.mTxtimgLayout = Utils.findRequiredViewAsType(source, R.id.mTxtimgLayout, "field 'mTxtimgLayout'", LinearLayout.class);
        target.describe_Layout = Utils.findRequiredView(source, R.id.describe_Layout, "field 'describe_Layout'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mColorReclyer = Utils.findRequiredViewAsType(source, R.id.mColorReclyer, "field 'mColorReclyer'", RecyclerView.class);
        // Butter Knife's debouncing listener ignores a second click that arrives before the
        // re-enable step it posts has run. A rapid double tap on any of the three buttons
        // therefore reaches onClick only once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        okView = Utils.findRequiredView(source, R.id.tvOk, "method 'onClick'");
        okView.setOnClickListener(click);
        btnOkView = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
        btnOkView.setOnClickListener(click);
        btnCancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        btnCancelView.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterMaskTxtImgVertalActivity target = this.target;
        // A second call to unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputView = null;
        target.titleView = null;
        target.titlemake = null;
        target.mTxtimgLayout = null;
        target.describe_Layout = null;
        target.mRecyclerView = null;
        target.mColorReclyer = null;

        // Removing the listeners means the views no longer hold the activity through the click
        // callback.
        okView.setOnClickListener(null);
        okView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}

/*
 * Generated by ButterKnife for SvgePriviewActivity. It looks up six views by id, assigns them to
 * the activity's fields, and sends clicks on backBut to the activity's onClick through a
 * debouncing listener. unbind clears those fields and detaches the listener, and it throws if
 * called a second time.
 */
package com.ps.npc.www.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class SvgePriviewActivity_ViewBinding implements Unbinder {
  private SvgePriviewActivity target;

  private View backButView;

  @UiThread
  public SvgePriviewActivity_ViewBinding(final SvgePriviewActivity target, View source) {
    this.target = target;

    View view;
    // Assigned without a type check because these fields are plain View, while saveview and
    // mRecyclerView are cast to their declared types.
    target.musicLayout = Utils.findRequiredView(source, R.id.musicLayout, "field 'musicLayout'");
    target.saveview = Utils.findRequiredViewAsType(source, R.id.saveview, "field 'saveview'", TextView.class);
    target.svgaViewLayout = Utils.findRequiredView(source, R.id.svga_view, "field 'svgaViewLayout'");
    target.landscapesvgaViewLayout = Utils.findRequiredView(source, R.id.landscapesvga_view, "field 'landscapesvgaViewLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.classifileTypeRecy, "field 'mRecyclerView'", RecyclerView.class);
    target.musicview = Utils.findRequiredView(source, R.id.music, "field 'musicview'");
    view = Utils.findRequiredView(source, R.id.backBut, "method 'onClick'");
    backButView = view;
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
    SvgePriviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicLayout = null;
    target.saveview = null;
    target.svgaViewLayout = null;
    target.landscapesvgaViewLayout = null;
    target.mRecyclerView = null;
    target.musicview = null;

    backButView.setOnClickListener(null);
    backButView = null;
  }
}

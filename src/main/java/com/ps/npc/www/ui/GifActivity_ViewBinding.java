/*
 * Binds GifActivity's title field and sends clicks on the save and back views to its onClick,
 * keeping both views so unbind can remove their listeners. unbind clears the field and the
 * listeners, and throws if called a second time.
 */
package com.ps.npc.www.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class GifActivity_ViewBinding implements Unbinder {
  private GifActivity target;

  private View viewSave;

  private View viewBack;

  @UiThread
  public GifActivity_ViewBinding(final GifActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_save, "method 'onClick'");
    viewSave = view;
    // The debouncing listener ignores a repeat tap that arrives too soon, so one quick double tap
    // does not call saveToGallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_back, "method 'onClick'");
    viewBack = view;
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
    GifActivity target = this.target;
    // target is nulled on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    // Removing both listeners drops the references they hold to the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

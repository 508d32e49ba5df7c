/*
 * Links TxtPushActivity's list and title fields to their views, and routes clicks on the back
 * button to its onClick through a debouncing listener. unbind clears those fields and removes the
 * click listener.
 */
package com.ps.npc.www.ui.invitation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class TxtPushActivity_ViewBinding implements Unbinder {
  private TxtPushActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View backView;

  @UiThread
  public TxtPushActivity_ViewBinding(final TxtPushActivity target, View source) {
    this.target = target;

    View view;
    target.recview = Utils.findRequiredViewAsType(source, R.id.recview, "field 'recview'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener forwards the click to target.onClick, which finishes the activity
    // when the back button was pressed.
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
    TxtPushActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recview = null;
    target.titleView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

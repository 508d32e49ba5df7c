/*
 * Connects a MoreToolUiView to its inflated views. The constructor fills the dialog's two
 * @BindView fields and routes clicks on six views to its onClick, and unbind undoes all of this
 * exactly once. The click views are kept only so their listeners can be removed later.
 */
package com.ps.npc.www.view.watermaskview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class MoreToolUiView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value also marks that the bindings are gone.
   */
  private MoreToolUiView target;

  private View backView;

  private View changeTextView;

  private View changeFontView;

  private View changeTextColorView;

  private View changeBackgroundColorView;

  private View cancelView;

  @UiThread
  public MoreToolUiView_ViewBinding(final MoreToolUiView target, View source) {
    this.target = target;

    // One local is reused for each click view in turn before that view is stored in its own field.
    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the quoted
    // description names the field or method involved.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing wrapper drops rapid repeat clicks, so a quick double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_text, "method 'onClick'");
    changeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_font, "method 'onClick'");
    changeFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_text_color, "method 'onClick'");
    changeTextColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_background_color, "method 'onClick'");
    changeBackgroundColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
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
    MoreToolUiView target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the dialog and its views in
    // both directions.
    target.recycler_view = null;
    target.viewpager = null;

    backView.setOnClickListener(null);
    backView = null;
    changeTextView.setOnClickListener(null);
    changeTextView = null;
    changeFontView.setOnClickListener(null);
    changeFontView = null;
    changeTextColorView.setOnClickListener(null);
    changeTextColorView = null;
    changeBackgroundColorView.setOnClickListener(null);
    changeBackgroundColorView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

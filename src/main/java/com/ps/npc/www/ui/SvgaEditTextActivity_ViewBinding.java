/*
 * Generated by ButterKnife for SvgaEditTextActivity. It looks up the editor, preview, title and
 * slider by id and assigns them to the activity's fields. It also routes clicks on Save, back,
 * select_color and font into the activity's onClick. The click views are kept so that unbind can
 * detach their listeners and clear every reference it set.
 */
package com.ps.npc.www.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class SvgaEditTextActivity_ViewBinding implements Unbinder {
  private SvgaEditTextActivity target;

  private View backView;

  private View fontView;

  private View saveView;

  private View selectColorView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or has
   * the wrong type. The description string names the field or method in that error.
   */
  @UiThread
  public SvgaEditTextActivity_ViewBinding(final SvgaEditTextActivity target, View source) {
    this.target = target;

    View view;
    target.ContentView = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'ContentView'", EditText.class);
    target.dispalyTxt = Utils.findRequiredViewAsType(source, R.id.textsample, "field 'dispalyTxt'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.seekBarfontView = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBarfontView'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.Save, "method 'onClick'");
    saveView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, so a
    // double tap on Save cannot deliver two results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_color, "method 'onClick'");
    selectColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.font, "method 'onClick'");
    fontView = view;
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
    SvgaEditTextActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was already cleared
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ContentView = null;
    target.dispalyTxt = null;
    target.titleView = null;
    target.seekBarfontView = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    selectColorView.setOnClickListener(null);
    selectColorView = null;
    fontView.setOnClickListener(null);
    fontView = null;
  }
}

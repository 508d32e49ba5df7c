/*
 * Connects ToolUIView to its inflated layout. The constructor finds the font-size and rotation
 * seek bars by id and assigns them to the dialog. It then gives each of the nine buttons a
 * debouncing click listener that forwards the clicked view to the dialog's onClick, where the
 * view's id decides the action. The button references are held so that unbind can remove those
 * listeners. Construction belongs on the UI thread before the dialog reads its bars, and unbind
 * works only once because the cleared target makes a second call throw.
 */
package com.ps.npc.www.view.watermaskview;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class ToolUIView_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; it serves as the marker that the bindings are already cleared.
   */
  private ToolUIView target;

  private View background1Button;

  private View background2Button;

  private View background3Button;

  private View colorPickButton;

  private View transparentButton;

  private View editTextButton;

  private View closeButton;

  private View pushButton;

  private View extraButton;

  @UiThread
  public ToolUIView_ViewBinding(final ToolUIView target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field if the id is absent or is not a SeekBar, so
    // a layout mismatch fails at bind time rather than later.
    target.seekBarfontView = Utils.findRequiredViewAsType(source, R.id.seekBarfontView, "field 'seekBarfontView'", SeekBar.class);
    target.seekBarrote = Utils.findRequiredViewAsType(source, R.id.seekBarrote, "field 'seekBarrote'", SeekBar.class);
    // The button lookups fail the same way, naming onClick, if an id listed there is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.background1Button, "method 'onClick'");
    background1Button = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a fast double
    // tap calls onClick once. p0 is the clicked button, and its id selects the case in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.background2Button, "method 'onClick'");
    background2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.background3Button, "method 'onClick'");
    background3Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.colorPickButton, "method 'onClick'");
    colorPickButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transparentButton, "method 'onClick'");
    transparentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextButton, "method 'onClick'");
    editTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushButton, "method 'onClick'");
    pushButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extraButton, "method 'onClick'");
    extraButton = view;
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
    ToolUIView target = this.target;
    // A repeated unbind fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBarfontView = null;
    target.seekBarrote = null;

    // Each listener is detached before its reference is dropped, so the buttons stop forwarding
    // clicks to a dialog whose bound fields are gone.
    background1Button.setOnClickListener(null);
    background1Button = null;
    background2Button.setOnClickListener(null);
    background2Button = null;
    background3Button.setOnClickListener(null);
    background3Button = null;
    colorPickButton.setOnClickListener(null);
    colorPickButton = null;
    transparentButton.setOnClickListener(null);
    transparentButton = null;
    editTextButton.setOnClickListener(null);
    editTextButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    pushButton.setOnClickListener(null);
    pushButton = null;
    extraButton.setOnClickListener(null);
    extraButton = null;
  }
}

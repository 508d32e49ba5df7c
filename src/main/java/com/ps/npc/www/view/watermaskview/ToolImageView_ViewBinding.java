/*
 * Connects ToolImageView to its inflated layout. The constructor looks up the two seek bars, the
 * tab list and the pager by id and stores them in the dialog's fields. It then attaches a
 * debouncing click listener to each of the seven buttons, forwarding the click to the dialog's
 * onClick. The button views are kept in fields so that unbind can detach those listeners. The
 * constructor must run on the UI thread before the dialog uses any bound field, and unbind works
 * only once.
 */
package com.ps.npc.www.view.watermaskview;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ps.npc.www.R;

public class ToolImageView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  private ToolImageView target;

  private View background1Button;

  private View background2Button;

  private View background3Button;

  private View colorPickButton;

  private View transparentButton;

  private View closeButton;

  private View editButton;

  @UiThread
  public ToolImageView_ViewBinding(final ToolImageView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.seekBarfontView = Utils.findRequiredViewAsType(source, R.id.seekBarfontView, "field 'seekBarfontView'", SeekBar.class);
    target.seekBarrote = Utils.findRequiredViewAsType(source, R.id.seekBarrote, "field 'seekBarrote'", SeekBar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.background1Button, "method 'onClick'");
    background1Button = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick once. The clicked view is passed on so onClick can switch
    // on its id.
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
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editButton, "method 'onClick'");
    editButton = view;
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
    ToolImageView target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the dialog's fields are set to null; the views themselves stay in the layout.
    target.seekBarfontView = null;
    target.seekBarrote = null;
    target.recycler_view = null;
    target.viewpager = null;

    // Each listener is removed before its reference is dropped, so the buttons no longer hold the
    // dialog through their listeners.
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
    closeButton.setOnClickListener(null);
    closeButton = null;
    editButton.setOnClickListener(null);
    editButton = null;
  }
}

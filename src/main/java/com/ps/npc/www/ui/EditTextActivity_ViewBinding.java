/*
 * Binds EditTextActivity to its layout in the ButterKnife style. The constructor looks up four
 * views and assigns them to the activity's fields, then finds seven click views and gives each a
 * debounced listener that forwards to target.onClick. Those click views are kept in fields so that
 * unbind can detach their listeners and clear every reference, after which a second unbind throws.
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

public class EditTextActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeat call is detected.
   */
  private EditTextActivity target;

  /**
   * The click views are kept only so that unbind can remove their listeners.
   */
  private View shareView;

  private View closeView;

  private View defaultFontView;

  private View boldFontView;

  private View monospaceFontView;

  private View textColorView;

  private View shadowColorView;

  @UiThread
  public EditTextActivity_ViewBinding(final EditTextActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from source or has the wrong type. The quoted
    // text names the field in that error.
    target.ContentView = Utils.findRequiredViewAsType(source, R.id.et_contentview, "field 'ContentView'", EditText.class);
    target.dispalyTxt = Utils.findRequiredViewAsType(source, R.id.dispaly_txt, "field 'dispalyTxt'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleView'", TextView.class);
    target.seekBarfontView = Utils.findRequiredViewAsType(source, R.id.sb_fontsize, "field 'seekBarfontView'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareView = view;
    // Debounced listeners ignore a click that comes right after another, so a quick double tap
    // cannot start sharing or close the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_font_default, "method 'onClick'");
    defaultFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_font_bold, "method 'onClick'");
    boldFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_font_monospace, "method 'onClick'");
    monospaceFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_color_font, "method 'onClick'");
    textColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_color_shadow, "method 'onClick'");
    shadowColorView = view;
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
    EditTextActivity target = this.target;
    // A second unbind fails fast instead of running on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ContentView = null;
    target.dispalyTxt = null;
    target.titleView = null;
    target.seekBarfontView = null;

    // Removing each listener drops the views' hold on the activity, and then the stored views
    // themselves are released.
    shareView.setOnClickListener(null);
    shareView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    defaultFontView.setOnClickListener(null);
    defaultFontView = null;
    boldFontView.setOnClickListener(null);
    boldFontView = null;
    monospaceFontView.setOnClickListener(null);
    monospaceFontView = null;
    textColorView.setOnClickListener(null);
    textColorView = null;
    shadowColorView.setOnClickListener(null);
    shadowColorView = null;
  }
}

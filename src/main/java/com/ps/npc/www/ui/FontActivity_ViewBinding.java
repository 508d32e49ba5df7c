/*
 * Binds FontActivity's view fields from a source view and wires the back button to the activity's
 * onClick, then undoes all of it in unbind. The constructor fills the five fields by id, and
 * unbind nulls them and removes the listener, so unbind can run only once.
 */
package com.ps.npc.www.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ps.npc.www.R;

public class FontActivity_ViewBinding implements Unbinder {
  private FontActivity target;

  private View viewBack;

  @UiThread
  public FontActivity_ViewBinding(final FontActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails here instead of
    // leaving a null field.
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'titleView'", TextView.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.txtView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_text1, "field 'txtView'", TextView.class);
    target.sizeView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_text2, "field 'sizeView'", TextView.class);
    target.useTxtView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_useTv, "field 'useTxtView'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ps_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener forwards to target.onClick, which finishes the activity for this id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FontActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;
    target.txtView = null;
    target.sizeView = null;
    target.useTxtView = null;

    // viewBack is kept so its listener can be removed here, dropping the listener's reference to
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

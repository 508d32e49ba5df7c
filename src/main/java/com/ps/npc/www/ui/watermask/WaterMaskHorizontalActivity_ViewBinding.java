/*
 * Binds the activity's six view fields by id from the given root view, checking the type of each
 * custom view class. A missing id or a wrong type fails with an exception that names the field.
 * unbind sets the same six fields back to null and can succeed only once.
 */
package com.ps.npc.www.ui.watermask;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.npc.www.R;
import com.ps.npc.www.view.watermaskview.BaseHorizontalRelativieLayoutView;
import com.ps.npc.www.view.watermaskview.ImageBgHorizontalView;
import com.ps.npc.www.view.watermaskview.ImageChildHorizontalView;
import com.ps.npc.www.view.watermaskview.ImageHorizontalToolBarView;

public class WaterMaskHorizontalActivity_ViewBinding implements Unbinder {
  private WaterMaskHorizontalActivity target;

  @UiThread
  public WaterMaskHorizontalActivity_ViewBinding(WaterMaskHorizontalActivity target, View source) {
    // The target is kept so that unbind can clear the fields set below.
    this.target = target;

    target.btmLayout = Utils.findRequiredView(source, R.id.btmLayout, "field 'btmLayout'");
    target.imgChildLayout = Utils.findRequiredViewAsType(source, R.id.imgChildLayout, "field 'imgChildLayout'", ImageChildHorizontalView.class);
    target.toolview = Utils.findRequiredViewAsType(source, R.id.toolview, "field 'toolview'", ImageHorizontalToolBarView.class);
    target.mImageBgView = Utils.findRequiredViewAsType(source, R.id.mImageBgView, "field 'mImageBgView'", ImageBgHorizontalView.class);
    target.resChildView = Utils.findRequiredViewAsType(source, R.id.resChildView, "field 'resChildView'", BaseHorizontalRelativieLayoutView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterMaskHorizontalActivity target = this.target;
    // A second unbind finds the target already null and throws, so the fields are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btmLayout = null;
    target.imgChildLayout = null;
    target.toolview = null;
    target.mImageBgView = null;
    target.resChildView = null;
    target.viewpager = null;
  }
}

/*
 * Links InvitationHomeActivity's view fields to the views with matching ids under the given root,
 * and sets them to null again on unbind. The constructor must run before any code uses those
 * fields.
 */
package com.ps.npc.www.ui.invitation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.npc.www.R;
import com.ps.npc.www.view.invitation.InvitationImageChildView;
import com.ps.npc.www.view.watermaskview.BaseRelativieLayoutView;
import com.ps.npc.www.view.watermaskview.ImageBgView;
import com.ps.npc.www.view.watermaskview.ImageToolBarView;

public class InvitationHomeActivity_ViewBinding implements Unbinder {
  private InvitationHomeActivity target;

  @UiThread
  public InvitationHomeActivity_ViewBinding(InvitationHomeActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted text names the field
    // in the error raised when it does not.
    target.btmLayout = Utils.findRequiredViewAsType(source, R.id.mtab, "field 'btmLayout'", FrameLayout.class);
    target.imgChildLayout = Utils.findRequiredViewAsType(source, R.id.mimage_view, "field 'imgChildLayout'", InvitationImageChildView.class);
    target.toolview = Utils.findRequiredViewAsType(source, R.id.menu_tool, "field 'toolview'", ImageToolBarView.class);
    target.mImageBgView = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mImageBgView'", ImageBgView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.resChildView = Utils.findRequiredViewAsType(source, R.id.rel_child_view1, "field 'resChildView'", BaseRelativieLayoutView.class);
  }

  /**
   * A second call finds target null and throws instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    InvitationHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btmLayout = null;
    target.imgChildLayout = null;
    target.toolview = null;
    target.mImageBgView = null;
    target.viewpager = null;
    target.resChildView = null;
  }
}

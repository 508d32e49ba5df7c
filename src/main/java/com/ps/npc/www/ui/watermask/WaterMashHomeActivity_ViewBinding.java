/*
 * Looks up the six views WaterMashHomeActivity works with, from the bottom layout and template
 * overlay to the layer container and pager, and stores them in the activity's fields; a missing id
 * or a wrong view type throws with the field's name. No click listeners are set, so unbind only
 * clears those fields, and a second unbind call throws.
 */
package com.ps.npc.www.ui.watermask;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ps.npc.www.R;
import com.ps.npc.www.view.watermaskview.BaseRelativieLayoutView;
import com.ps.npc.www.view.watermaskview.ImageBgView;
import com.ps.npc.www.view.watermaskview.ImageChildView;
import com.ps.npc.www.view.watermaskview.ImageToolBarView;

public class WaterMashHomeActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound, which the guard at the top of unbind relies on.
     */
    private WaterMashHomeActivity target;

    @UiThread
    public WaterMashHomeActivity_ViewBinding(WaterMashHomeActivity target, View source) {
        this.target = target;

        target.btmLayout = Utils.findRequiredViewAsType(source, R.id.bottom_lay, "field 'btmLayout'",
                RelativeLayout.class);
        target.imgChildLayout = Utils.findRequiredViewAsType(source, R.id.img_child_layout, "field 'imgChildLayout'",
                ImageChildView.class);
        target.toolview = Utils.findRequiredViewAsType(source, R.id.toolview, "field 'toolview'",
                ImageToolBarView.class);
        target.mImageBgView = Utils.findRequiredViewAsType(source, R.id.bottom_img, "field 'mImageBgView'",
                ImageBgView.class);
        target.resChildView = Utils.findRequiredViewAsType(source, R.id.res_child_view, "field 'resChildView'",
                BaseRelativieLayoutView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'",
                ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterMashHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later call trips the guard above instead of clearing
        // again.
        this.target = null;

        target.btmLayout = null;
        target.imgChildLayout = null;
        target.toolview = null;
        target.mImageBgView = null;
        target.resChildView = null;
        target.viewpager = null;
    }
}

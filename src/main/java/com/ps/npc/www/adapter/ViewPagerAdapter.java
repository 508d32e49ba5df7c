/*
 * Pager adapter over a fixed list of already-built views: each page is the view at that index,
 * added to the pager when created and removed when destroyed. The view itself is the page key, so
 * isViewFromObject compares by identity.
 */
package com.ps.npc.www.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import lib.base.adapter.BasePagerAdapter;

public class ViewPagerAdapter extends BasePagerAdapter {
    private ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    /**
     * Replaces the list without notifying, so callers must call notifyDataSetChanged for the pager
     * to see the new pages.
     */
    public void setViews(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // If addView throws, for example because the view still has a parent, the error is logged
        // and the view is still returned as the page key.
        try {
            ((ViewPager) container).addView(views.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}

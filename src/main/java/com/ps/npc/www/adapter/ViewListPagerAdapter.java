/*
 * Pages a list of ready-made views in a ViewPager. instantiateItem adds the view at a position and
 * returns it as the page key, and destroyItem removes the view at the same position. setViews only
 * swaps the list, so callers must notify the pager themselves.
 */
package com.ps.npc.www.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import lib.base.adapter.BasePagerAdapter;

import java.util.ArrayList;

public class ViewListPagerAdapter extends BasePagerAdapter {
	private ArrayList<View> views;

	public ViewListPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	/**
	 * 判断出去的view是否等于进来的view 如果为true直接复用
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// addView throws if the view already has a parent. The exception is printed and the same
		// view is still returned as the page.
		try {
			((ViewPager) container).addView(views.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return views.get(position);
	}
}

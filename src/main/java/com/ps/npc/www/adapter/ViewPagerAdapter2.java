/*
 * Pages a list of prebuilt views in a ViewPager. The view for a position is added when the page is
 * created and removed when it is destroyed. Each view is its own page key, matched by identity.
 */
package com.ps.npc.www.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {
	/**
	 * The list is kept by reference, so changes the caller makes to it affect getCount.
	 */
	private List<View> pages;

    public ViewPagerAdapter2(List<View> pages){
		this.pages = pages;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

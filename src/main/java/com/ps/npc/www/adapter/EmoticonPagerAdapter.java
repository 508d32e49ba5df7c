/*
 * Splits a flat list of emoticon names into ViewPager pages of up to 20. Each page is a GridView
 * backed by its own EmoticonAdapter, and all pages share the single click listener. A page is
 * inflated when the pager asks for it and removed from the pager when destroyed.
 */
package com.ps.npc.www.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ps.npc.www.R;

import java.util.ArrayList;

public class EmoticonPagerAdapter extends PagerAdapter {
	Activity activity;
	ArrayList<String> names;
	EmoticonAdapter.OnEmoticonClickListener listener;

	public EmoticonPagerAdapter(Activity activity, ArrayList<String> names, EmoticonAdapter.OnEmoticonClickListener listener) {
		this.names = names;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Rounds up so a partial last page counts: 45 names give ceil(2.25) = 3 pages, and an
		// empty list gives 0.
		return (int) Math.ceil(this.names.size() / 20d);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View root = activity.getLayoutInflater().inflate(R.layout.frame_emoticon, null);
		GridView emoticonsView = (GridView) root.findViewById(R.id.gview_emoticon);
		ArrayList<String> currPageNames = new ArrayList<String>();
		// each page shows up to 20 emoticons
		int start = position * 20;
		// Page 2 takes indices 40 up to 59, stopping early at the end of the list. With 45 names
		// it gets indices 40 to 44.
		for (int i = start; i < (start + 20) && i < names.size(); i++) {
			currPageNames.add(names.get(i));
		}
		// The grid adapter receives the application context, which it uses for assets and
		// inflation.
		EmoticonAdapter adapter = new EmoticonAdapter(this.activity.getApplicationContext(), currPageNames, position, listener);
		emoticonsView.setAdapter(adapter);
		((ViewPager) container).addView(root);
		return root;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated root itself, so an identity comparison matches a
		// page to its view.
		return view == object;
	}

}

/*
 * Serves a replaceable list of fragments as ViewPager pages. setFragments swaps the list and
 * notifies the pager, which then asks getItemPosition about each existing fragment. getItemId keys
 * pages by fragment identity, so FragmentPagerAdapter finds an already-added fragment by object
 * rather than by index.
 */
package com.ps.npc.www.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment列表适配器
 * 
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public FragmentListAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	/**
	 * Pages whose fragment left the list are dropped; each fragment is a page of its own.
	 */
	public void setFragments(ArrayList<Fragment> fragments){
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
    public int getItemPosition(Object object) {
        // A fragment still in the list reports its new index, so a moved fragment keeps its page.
        // A fragment that left the list returns POSITION_NONE.
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragments.get(position));
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}


}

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
	 * The base getItemPosition keeps existing pages in place. Fragments already created for a
	 * position are not replaced by the new list.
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
        return super.getItemPosition(object);
    }

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}


}

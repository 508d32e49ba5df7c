/*
 * Renders tab buttons from ContentValues entries in the base adapter's list, showing each entry's
 * "Name" value. The tab at selectedIndex is highlighted with the primary colour. Rows are recycled
 * through an ItemHolder stored as the view's tag, and a new selection shows only after the list
 * redraws.
 */
package com.ps.npc.www.adapter;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.ps.npc.www.R;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

public class TabAdapter extends BaseListAdapter {
	private ItemHolder holder;
	private int selectedIndex;

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		// A recycled view already carries its holder, so only new views inflate the layout and
		// look up the button.
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.view_item_tab, null);
			holder = new ItemHolder();
			holder.button = (Button) view.findViewById(R.id.btn_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemHolder) view.getTag();
		}

		// The background is set in both branches so a recycled button drops an old highlight. The
		// text colour is the same either way.
		if(selectedIndex==position){
			holder.button.setBackgroundColor(ContextCompat.getColor(activity,com.tdpanda.npclib.www.R.color.colorPrimary));
			holder.button.setTextColor(ContextCompat.getColor(activity,com.qq.e.union.tools.R.color.white));
		}else{
			holder.button.setBackgroundColor(ContextCompat.getColor(activity,android.R.color.transparent));
			holder.button.setTextColor(ContextCompat.getColor(activity,com.qq.e.union.tools.R.color.white));
		}
		// An entry that is not ContentValues, or a position out of range, is printed and skipped,
		// and the button keeps its previous text.
		try {
			ContentValues value = (ContentValues) list.get(position);
			String text = value.getAsString("Name");
			holder.button.setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}


}

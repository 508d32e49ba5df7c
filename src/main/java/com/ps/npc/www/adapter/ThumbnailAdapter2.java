/*
 * Shows thumbnails for ContentValues entries in the base adapter's list, loading each entry's
 * "image" path with FinalBitmap. The row at selectedIndex gets the accent colour as its
 * background. Views are recycled, with an ItemHolder kept as the tag.
 */
package com.ps.npc.www.adapter;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ps.npc.www.R;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

import net.tsz.afinal.FinalBitmap;

public class ThumbnailAdapter2 extends BaseListAdapter {
	private ItemHolder holder;
	private int selectedIndex;

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.view_item_thumbnail2, null);
			holder = new ItemHolder();
			holder.thumbView = (ImageView) view.findViewById(R.id.image_iv);
			holder.backgroundLayout=(LinearLayout) view.findViewById(R.id.layout_item);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemHolder) view.getTag();
		}

		// Both branches set the background, so a recycled row loses any old selection colour.
		if(selectedIndex==position){
			holder.backgroundLayout.setBackgroundResource(com.tdpanda.npclib.www.R.color.colorAccent);
		}else{
			holder.backgroundLayout.setBackgroundResource(android.R.color.transparent);
		}
		// A wrong entry type or an out-of-range position is printed, and the image view keeps
		// whatever it showed before.
		try {
			ContentValues value = (ContentValues) list.get(position);
			String path = value.getAsString("image");
			FinalBitmap bitmap=FinalBitmap.create(activity);
			bitmap.display(holder.thumbView, path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}


}

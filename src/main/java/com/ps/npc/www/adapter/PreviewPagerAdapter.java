/*
 * Shows a numbered series of preview images. The count is specialIndex plus one, and the item at
 * position n loads imagePrefix followed by n+1 and ".png". Both setters should be called before
 * the list is shown, since getCount and getView read their values.
 */
package com.ps.npc.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ps.npc.www.R;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

import net.tsz.afinal.FinalBitmap;

public class PreviewPagerAdapter extends BaseListAdapter implements
		View.OnClickListener {
	private ItemHolder holder;
	private int specialIndex;
	private String imagePrefix;


	public void setSpecialIndex(int specialIndex) {
		this.specialIndex = specialIndex;
	}

	public void setImagePrefix(String imagePrefix) {
		this.imagePrefix = imagePrefix;
	}

	@Override
	public int getCount() {
		// For example, specialIndex 5 gives six items: positions 0 to 4 load images 1.png to
		// 5.png, and position 5 has no image.
		return specialIndex+1;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so no recycled view can carry an old image into the
		// item at specialIndex.
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.view_item_preview, null);
		holder = new ItemHolder();

		holder.imageView=(ImageView) view.findViewById(R.id.thumbnail_iv);
		view.setTag(holder);

		// the last item stays without an image
		if (position!=specialIndex) {
			FinalBitmap bitmap = FinalBitmap.create(activity);
			bitmap.display(holder.imageView, imagePrefix+(position+1)+".png");
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}

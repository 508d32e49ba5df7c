/*
 * Shows an image grid whose first cell is always the add-a-picture icon and whose later cells load
 * each item's bigimage through FinalBitmap. Rows are reused through an ItemHolder in the view tag,
 * and one selected position gets the accent background.
 */
package com.ps.npc.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ps.npc.www.model.ImageItem;
import com.tdpanda.npclib.www.R;

import net.tsz.afinal.FinalBitmap;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

public class FinalBitmapAdapter extends BaseListAdapter {

    private ItemHolder holder;
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.view_item_image_photo, null);
            holder = new ItemHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Both branches set the background so a reused cell loses an earlier highlight.
        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.color.colorAccent);
        } else {
            holder.layout.setBackgroundResource(android.R.color.transparent);
        }

        try {
            ImageItem item = (ImageItem) list.get(position);
            // Position 0 shows the add icon instead of its item's image, so the list is expected
            // to hold an entry at index 0. The get above still runs for that position.
            if (position == 0) {
                holder.imageView.setImageResource(R.mipmap.image_addpic_nor);
            } else {
                FinalBitmap fb = FinalBitmap.create(activity);
                fb.display(holder.imageView, item.bigimage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}

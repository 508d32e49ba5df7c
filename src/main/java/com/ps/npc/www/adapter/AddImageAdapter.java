/*
 * Shows a strip of picked images followed by one add-a-picture cell, and highlights one selected
 * position. getView reuses inflated rows through an ItemHolder kept in the view's tag. It loads
 * each item's bigimage with Glide and falls back to the add icon when the position is past the end
 * of the list.
 */
package com.ps.npc.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ps.npc.www.model.ImageItem;
import com.tdpanda.npclib.www.R;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

public class AddImageAdapter extends BaseListAdapter {

    private ItemHolder holder;
    /**
     * Defaults to 0, so the first cell is highlighted until a selection is set. Setting it does
     * not redraw the grid, so callers refresh it afterwards.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // One row more than the list holds: the last is the add-a-picture cell (list.get throws
        // for it, and the catch shows the add icon). The selection background is still applied.
        return list.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.view_item_image, null);
            holder = new ItemHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        try {
            ImageItem item = (ImageItem) list.get(position);
            Glide.with(activity).load(item.bigimage).into(holder.imageView);
        } catch (Exception e) {
            holder.imageView.setImageResource(R.mipmap.image_addpic_nor);
        }

        // Both branches set the background because a recycled row may still carry the highlight of
        // another position.
        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.color.colorPrimary);
        } else {
            holder.layout.setBackgroundResource(android.R.color.transparent);
        }
        return convertView;
    }
}

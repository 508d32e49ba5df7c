/*
 * Shows a grid of built-in drawable resources, one cell per entry of an int array of resource ids,
 * with one selected cell highlighted in the accent colour. Unlike the list-backed adapters, its
 * count and images come from this array rather than from list.
 */
package com.ps.npc.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tdpanda.npclib.www.R;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

public class ImagePickerAdapter extends BaseListAdapter {

    private ItemHolder holder;
    /**
     * Starts at 0, so the first cell is highlighted until it is set otherwise.
     */
    private int selectedPosition;
    /**
     * Holds drawable resource ids. It must be set with setImages before the adapter is attached,
     * since getCount reads its length.
     */
    private int images[];

    public void setImages(int images[]) {
        this.images = images;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.view_grid_item_image, null);
            holder = new ItemHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.color.colorAccent);
        } else {
            holder.layout.setBackgroundResource(android.R.color.transparent);
        }

        try {
            // An id that is not a valid drawable is logged, and the cell keeps its previous image.
            holder.imageView.setImageResource(images[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}

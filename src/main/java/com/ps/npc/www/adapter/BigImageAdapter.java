/*
 * Shows a grid of images loaded with Glide from each item's bigimage, with one selected cell
 * highlighted. Rows are reused through an ItemHolder stored in the view tag.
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

public class BigImageAdapter extends BaseListAdapter {

    private ItemHolder holder;
    /**
     * Defaults to 0. Callers refresh the grid themselves after changing it.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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

        // Both branches set the background so a recycled cell drops an earlier highlight.
        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.color.colorPrimary);
        } else {
            holder.layout.setBackgroundResource(android.R.color.transparent);
        }


        // A failed lookup or cast is only logged, so the cell keeps whatever image its recycled
        // view last showed.
        try {
            ImageItem item = (ImageItem) list.get(position);
            Glide.with(activity).load(item.bigimage).into(holder.imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}

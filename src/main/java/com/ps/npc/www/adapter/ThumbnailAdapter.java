/*
 * Shows a strip of thumbnails loaded with Glide from each item's imgpath, with the selected
 * position on a blue background. Rows are reused through an ItemHolder stored in the view tag.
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

public class ThumbnailAdapter extends BaseListAdapter {

    private ItemHolder holder;
    /**
     * Defaults to 0. Changing it does not redraw, so callers refresh afterwards.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.view_thumbnail_image, null);
            holder = new ItemHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        ImageItem item = (ImageItem) list.get(position);
        // Uses imgpath rather than the bigimage field that the other image adapters load.
        Glide.with(activity).load(item.imgpath).into(holder.imageView);

        // Both branches set the background so a reused view drops an old highlight.
        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.color.app_blue);
        } else {
            holder.layout.setBackgroundResource(android.R.color.transparent);
        }
        return convertView;
    }
}

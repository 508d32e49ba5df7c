/*
 * Shows ImageItem thumbnails in a list, loading each item's thoumlimage through FinalBitmap into a
 * recycled row whose holder is kept in the row tag. The row at selectedPosition gets the accent
 * colour background. Every other row is set transparent, which also clears the highlight from
 * recycled rows.
 */
package com.ps.npc.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tdpanda.npclib.www.R;

import com.ps.npc.www.model.ImageItem;
import lib.base.holder.ItemHolder;
import lib.base.adapter.BaseListAdapter;

import net.tsz.afinal.FinalBitmap;

public class ThumbnailAdapter3 extends BaseListAdapter {

    /**
     * Defaults to 0, so the first thumbnail is marked until another position is set. Rows show a
     * change only when they are redrawn.
     */
    private int selectedPosition;

    private ItemHolder viewHolder;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.listview_item_tab_bg2, null);
            viewHolder = new ItemHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivBg);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.tab_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemHolder) convertView.getTag();
        }


        if (selectedPosition == i) {
            viewHolder.layout.setBackgroundResource(R.color.colorAccent);
        } else {
            viewHolder.layout.setBackgroundResource(android.R.color.transparent);
        }


        // Any exception from the cast or the image load is printed, and the row is still returned.
        try {
            ImageItem childInfo = (ImageItem) list.get(i);
            FinalBitmap.create(activity).display(viewHolder.imageView, childInfo.thoumlimage);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


}

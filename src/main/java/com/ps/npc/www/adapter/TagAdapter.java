/*
 * Renders a list of ChildInfo tags as buttons for a ListView-style adapter, using the activity and
 * list inherited from BaseListAdapter. Rows are recycled through an ItemHolder kept in each row's
 * tag. The row at selectedPosition gets the primary colour background and all others a transparent
 * one. A tag's flag text, when present, is shown in a separate small view.
 */
package com.ps.npc.www.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tdpanda.npclib.www.R;

import com.ps.npc.www.model.ChildInfo;
import lib.base.holder.ItemHolder;
import lib.base.adapter.BaseListAdapter;

public class TagAdapter extends BaseListAdapter {

    /**
     * Starts at 0, so the first tag is highlighted until setSelectedPosition is called. A new
     * value shows only when getView runs again for the rows, such as after the adapter is notified
     * of a change.
     */
    private int selectedPosition;

    /**
     * Holds whichever holder was bound last and means something only inside a single getView call.
     */
    private ItemHolder viewHolder;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated and its child views are looked up once. Recycled rows take the
        // holder from their tag instead and skip findViewById.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.tag_view_v2, null);
            viewHolder = new ItemHolder();
            viewHolder.button = (Button) convertView.findViewById(R.id.tag_button);
            viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.tag_layout);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tag_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemHolder) convertView.getTag();
        }


        if (selectedPosition == i) {
            viewHolder.relativeLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            viewHolder.button.setTextColor(ContextCompat.getColor(activity, com.qq.e.union.tools.R.color.white));
        } else {
            viewHolder.relativeLayout.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            viewHolder.button.setTextColor(ContextCompat.getColor(activity, com.qq.e.union.tools.R.color.white));
        }


        // If the cast or list lookup fails, the exception is printed and the row is still returned
        // with its highlight applied.
        try {
            ChildInfo childInfo = (ChildInfo) list.get(i);
            viewHolder.button.setText(childInfo.Name);
            // A null or empty flag hides the flag view, so a recycled row drops the flag of its
            // previous item.
            if (TextUtils.isEmpty(childInfo.flag)) {
                viewHolder.textView.setVisibility(View.GONE);
            } else {
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.textView.setText(childInfo.flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


}

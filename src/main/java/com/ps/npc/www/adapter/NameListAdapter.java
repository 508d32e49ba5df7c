/*
 * Shows a vertical list of PhotoItem names with one highlighted row. getView reuses rows through
 * an ItemHolder kept in the view tag and always draws the name in white. It paints the selected
 * position with the selected-menu background and every other row transparent.
 */
package com.ps.npc.www.adapter;

import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.R;

import com.ps.npc.www.model.PhotoItem;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

public class NameListAdapter extends BaseListAdapter implements View.OnClickListener, View.OnCreateContextMenuListener {
    private ItemHolder holder;
    /**
     * Package-private and defaults to 0. Changing it does not redraw, so callers refresh the list
     * afterwards.
     */
    int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout, ids and background colours come from butterknife.R, while the text
            // colour comes from a different R class, so both must define these resources.
            convertView = activity.getLayoutInflater().inflate(R.layout.listview_namelist_item, null);
            holder = new ItemHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.title);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        PhotoItem item = (PhotoItem) list.get(position);
        holder.textView.setTextColor(ContextCompat.getColor(activity, com.qq.e.union.tools.R.color.white));
        holder.textView.setText(item.name);

        // Both branches set the colour so a recycled row loses a stale highlight.
        if (selectedPosition == position) {
            holder.layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.left_menu_selected_bg));
        } else {
            holder.layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }
        return convertView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}

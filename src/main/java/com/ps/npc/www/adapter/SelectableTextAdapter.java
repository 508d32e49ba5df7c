/*
 * Shows a list of ImageItem names in which at most one row is highlighted. Unlike the sibling
 * adapters, setSelectedPosition redraws the list at once. getView then gives the selected row a
 * blue background with white text, and every other row the app background with grey text.
 */
package com.ps.npc.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ps.npc.www.model.ImageItem;
import com.qq.e.union.tools.R;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

public class SelectableTextAdapter extends BaseListAdapter {

    private ItemHolder holder;
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws so the old row loses the highlight and the new row gains it right away.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.view_textview_selected, null);
            holder = new ItemHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        ImageItem item = (ImageItem) list.get(position);
        holder.textView.setText(item.name);
        // Both branches set the background and the text colour, since recycled rows must not keep
        // another row's styling.
        if (selectedPosition == position) {
            holder.layout.setBackgroundResource(R.color.app_blue);
            holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.layout.setBackgroundResource(R.color.app_background);
            holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.color_6e6969));
        }
        return convertView;
    }
}

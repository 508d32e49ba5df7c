/*
 * Fills an inflated emoji menu from a list of groups: one text tab per group in the tab row, and a
 * grid showing the pictures of the chosen group, the first group at start. Choosing a tab replaces
 * the grid's adapter. Tapping a cell hands that cell's picture address to the listener kept by the
 * base class. init must run after the layout holding emojicon_grid and emojicon_tabs is inflated
 * under this view.
 */
package com.ps.npc.www.view.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.npc.www.R;
import com.ps.npc.www.model.EmojiGroup;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * The root of easeemojicon_menu: a grid with the pictures of one group and, below it, a tab per
 * group. The pictures load through FinalBitmap, whose memory cache then holds them under their
 * address.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call appends one more tab per group to the tab row; the row is not cleared first.
     */
    public void init(final List<EmojiGroup> groups) {
        final GridView grid = (GridView) findViewById(R.id.emojicon_grid);
        LinearLayout tabs = (LinearLayout) findViewById(R.id.emojicon_tabs);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so it may be set before or after init; with
                // none set, taps do nothing.
                if (listener != null) {
                    listener.onEmojiconClicked((String) parent.getItemAtPosition(position));
                }
            }
        });
        for (final EmojiGroup group : groups) {
            TextView tab = new TextView(getContext());
            tab.setText(group.name);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroup(grid, group);
                }
            });
            tabs.addView(tab);
        }
        // With an empty list there are no tabs and the grid keeps no adapter.
        if (!groups.isEmpty()) {
            showGroup(grid, groups.get(0));
        }
    }

    private void showGroup(GridView grid, EmojiGroup group) {
        // Cell side of 56 dp in pixels, truncated; at density 2.0 that is 112 px.
        final int size = (int) (56 * getResources().getDisplayMetrics().density);
        // Resource id 0 is never inflated, because getView is overridden to build plain ImageView
        // cells.
        grid.setAdapter(new ArrayAdapter<String>(getContext(), 0, group.emojiconList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused and only gets new layout params and a new picture.
                ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                FinalBitmap.create(getContext()).display(cell, getItem(position));
                return cell;
            }
        });
    }
}

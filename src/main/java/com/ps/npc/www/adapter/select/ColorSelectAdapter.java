/*
 * Shows one colour swatch per ColorItem, parsing its txt with Color.parseColor, and marks the row
 * at selectedPosition with a red selector background. Color.parseColor throws for strings it
 * cannot parse, so each item's txt must be a colour string such as "#RRGGBB".
 */
package com.ps.npc.www.adapter.select;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.watermark.ColorItem;

import java.util.List;

public class ColorSelectAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {


    public ColorSelectAdapter(@Nullable List<ColorItem> list) {
        super(R.layout.vh_color, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorItem item) {

        View view = helper.getView(R.id.color);
        view.setBackgroundColor(Color.parseColor(item.txt));


        View selectedView = helper.getView(R.id.bg);


        // Selection is compared with the holder's adapter position. Unselected rows get a
        // transparent background so recycled holders lose an earlier highlight.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.bg, R.drawable.tab_bg_selector_red);
        } else {
            selectedView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

        }
    }

    /**
     * Defaults to 0, which marks the first swatch. The setter only stores the value, so the
     * highlight moves only after the adapter rebinds its rows.
     */
    int selectedPosition;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}

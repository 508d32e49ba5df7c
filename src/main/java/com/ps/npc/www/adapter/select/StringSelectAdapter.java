/*
 * Lists plain strings in the mask view and highlights the row at selectedPosition with a fixed
 * cyan background. Other rows are reset to transparent.
 */
package com.ps.npc.www.adapter.select;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;

import java.util.List;

public class StringSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public StringSelectAdapter(@Nullable List<String> list) {
        super(R.layout.vh_text_select, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.mask, item);

        // The comparison uses the holder's adapter position at bind time, so the highlight follows
        // the row's current place in the list.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundColor(R.id.mask, Color.parseColor("#00BCD4"));
        } else {
            helper.setBackgroundColor(R.id.mask, ContextCompat.getColor(mContext, android.R.color.transparent));

        }
    }

    /**
     * Defaults to 0, marking the first string until a caller changes it and the rows are rebound.
     */
    int selectedPosition;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}

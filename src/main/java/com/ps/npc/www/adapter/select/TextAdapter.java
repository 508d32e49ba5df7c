/*
 * Shows each ColorItem's txt as plain text in the mask view of the vh_text layout, with no
 * selection or click handling of its own.
 */
package com.ps.npc.www.adapter.select;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.watermark.ColorItem;

import java.util.List;

public class TextAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {


    public TextAdapter(@Nullable List<ColorItem> list) {
        super(R.layout.vh_text, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorItem item) {
        helper.setText(R.id.mask, item.txt);
    }
}

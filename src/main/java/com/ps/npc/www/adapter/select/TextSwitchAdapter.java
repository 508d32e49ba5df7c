/*
 * Shows a TemplateItem's mask as the label and its txt as the value, and shows the switch view
 * only when visibility and isList are both true.
 */
package com.ps.npc.www.adapter.select;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.watermark.TemplateItem;

import java.util.List;

public class TextSwitchAdapter extends BaseQuickAdapter<TemplateItem, BaseViewHolder> {


    public TextSwitchAdapter(@Nullable List<TemplateItem> list) {
        super(R.layout.vh_text_switch, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateItem item) {
        helper.setText(R.id.label, item.mask);
        helper.setText(R.id.txt, item.txt);
        helper.setGone(R.id.switch_view, item.visibility);
        // Passing false to setGone hides the switch, so a non-list item has no switch whatever its
        // visibility says.
        if (!item.isList) {
            helper.setGone(R.id.switch_view, item.isList);
        }
    }
}

/*
 * Lists TemplateItem labels taken from txt and shows each row's switch view only when the item is
 * both visible and a list item.
 */
package com.ps.npc.www.adapter.select;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.watermark.TemplateItem;

import java.util.List;

public class TextListAdapter extends BaseQuickAdapter<TemplateItem, BaseViewHolder> {


    public TextListAdapter(@Nullable List<TemplateItem> list) {
        super(R.layout.vh_txt, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateItem item) {
        helper.setText(R.id.label, item.txt);
        helper.setGone(R.id.switch_view, item.visibility);
        // setGone hides the view when passed false, so a false isList overrides a true visibility.
        // For example, visibility true with isList false leaves the switch gone.
        if (!item.isList) {
            helper.setGone(R.id.switch_view, item.isList);
        }
    }
}

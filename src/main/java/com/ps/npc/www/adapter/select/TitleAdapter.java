/*
 * Shows each ChildInfo's title in the mask view of the vh_text layout, one plain text row per
 * item.
 */
package com.ps.npc.www.adapter.select;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ChildInfo;

import java.util.List;

public class TitleAdapter extends BaseQuickAdapter<ChildInfo, BaseViewHolder> {


    public TitleAdapter(@Nullable List<ChildInfo> list) {
        super(R.layout.vh_text, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildInfo item) {
        helper.setText(R.id.mask, item.title);
    }
}

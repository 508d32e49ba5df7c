/*
 * Shows each HomeImageItem's icon through Glide in the vh_industy layout and gives the icon at
 * selectedPosition a circular background. Unselected icons are set transparent so a recycled row
 * does not keep a previous highlight.
 */
package com.ps.npc.www.adapter.select;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.watermark.HomeImageItem;

import java.util.List;

public class ResourceIconAdapter extends BaseQuickAdapter<HomeImageItem, BaseViewHolder> {


    public ResourceIconAdapter(@Nullable List<HomeImageItem> list) {
        super(R.layout.vh_industy, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeImageItem item) {

        ImageView view = helper.getView(R.id.img);
        Glide.with(mContext).load(item.icon).into(view);

        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.img, R.drawable.circle_bg1);
        } else {
            helper.setBackgroundColor(R.id.img, ContextCompat.getColor(mContext, android.R.color.transparent));

        }

    }

    /**
     * Defaults to 0, so the first icon starts selected. The setter only stores the value, so rows
     * must be rebound to show a change.
     */
    int selectedPosition;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}

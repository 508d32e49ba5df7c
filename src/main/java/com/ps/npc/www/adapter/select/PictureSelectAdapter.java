/*
 * Shows one picture per ColorItem in the vh_industy layout, using txt as the Glide image source,
 * and gives the picture at selectedPosition a circular background. Unselected pictures are reset
 * to transparent so recycled rows lose an old highlight.
 */
package com.ps.npc.www.adapter.select;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.watermark.ColorItem;

import java.util.List;

public class PictureSelectAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {


    public PictureSelectAdapter(@Nullable List<ColorItem> list) {
        super(R.layout.vh_industy, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorItem item) {

        ImageView view = helper.getView(R.id.img);
        Glide.with(mContext).load(item.txt).into(view);

        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.img, R.drawable.circle_bg1);
        } else {
            helper.setBackgroundColor(R.id.img, ContextCompat.getColor(mContext, android.R.color.transparent));

        }

    }

    /**
     * Defaults to 0, so the first picture starts selected. A new value appears only after the rows
     * are rebound.
     */
    int selectedPosition;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}

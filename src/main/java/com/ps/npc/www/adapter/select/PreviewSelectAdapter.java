/*
 * Shows each ImageItem's bigimage through Glide and frames the image at selectedPosition with the
 * selected-preview background. Unselected images get a transparent background, which also clears
 * the frame from recycled rows.
 */
package com.ps.npc.www.adapter.select;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;

import java.util.List;

public class PreviewSelectAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {


    public PreviewSelectAdapter(@Nullable List<ImageItem> list) {
        super(R.layout.vh_preview, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageView imageView = (ImageView) helper.getView(R.id.ivBg);
        // Exceptions thrown while starting the Glide request are printed, so the selection
        // background below is still applied.
        try {
            Glide.with(mContext).load(item.bigimage).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedPosition == helper.getAdapterPosition()) {
            imageView.setBackgroundResource(R.drawable.preview_item_bg_selected);
        } else {
            imageView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

        }

    }


    /**
     * -99 is below every adapter position, including RecyclerView's NO_POSITION of -1, so no
     * preview is framed until a real position is set.
     */
    int selectedPosition = -99;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}

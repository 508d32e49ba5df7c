/*
 * Loads each ColorItem's txt as an image through Glide and shows it circle-cropped in the
 * thumbnail view of the vh_pic layout. There is no selection state, so every row is drawn the same
 * way.
 */
package com.ps.npc.www.adapter.select;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.model.watermark.ColorItem;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {


    public ImageAdapter(@Nullable List<ColorItem> list) {
        super(R.layout.vh_pic, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorItem item) {

        ImageView view = helper.getView(R.id.gridView_item_thumbnail);
        // bitmapTransform with CircleCrop crops the loaded bitmap to a circle before it is placed
        // in the view.
        Glide.with(mContext).load(item.txt).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(view);

    }
}

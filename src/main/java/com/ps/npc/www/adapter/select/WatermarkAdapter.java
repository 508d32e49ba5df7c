/*
 * Binds watermark TemplateItems to one of two layouts by item type. Types 1, 100 and 101 show a
 * label and text, while types -1 and -2 show a circle-cropped image loaded from txt. Every row has
 * a SwitchView that shows the item's visibility and writes changes back to it, so the data list
 * holds which parts are shown. Tapping the image of a type -1 row opens WaterEditTxtActivity for
 * result with request code 1, so the hosting Activity's result handler receives the edit.
 */
package com.ps.npc.www.adapter.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.iielse.switchbutton.SwitchView;
import com.ps.npc.www.R;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.ui.watermask.WaterEditTxtActivity;

import java.io.Serializable;
import java.util.List;

public class WatermarkAdapter extends BaseMultiItemQuickAdapter<TemplateItem, BaseViewHolder> {


    /**
     * Only these five types have layouts. The text types share vh_watermark and the picture types
     * share vh_watermask_pic.
     */
    public WatermarkAdapter(@Nullable List<TemplateItem> list) {
        super(list);
        addItemType(1, R.layout.vh_watermark);
        addItemType(100, R.layout.vh_watermark);
        addItemType(101, R.layout.vh_watermark);
        addItemType(-1, R.layout.vh_watermask_pic);
        addItemType(-2, R.layout.vh_watermask_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateItem item) {
        // Listeners are set again on each bind because holders are recycled and each listener
        // captures the item it was bound for.
        SwitchView switchView = (SwitchView) helper.getView(R.id.sv);
        switchView.setOpened(item.visibility);
        if (item.isEdit) {
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the tap, the item's visibility is copied from the switch's state, so
                    // the data stays in step with what the user sees.
                    item.visibility = switchView.isOpened();
                }
            });
        } else {
            // non-editable items are always shown
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reopens the switch so a tap that would turn it off is undone on screen as
                    // well as in the data.
                    switchView.setOpened(true);
                    item.visibility = true;
                }
            });
        }

        switch (helper.getItemViewType()) {
            case 1:
            case 100:
            case 101:
                helper.setText(R.id.mask, item.mask);
                helper.setText(R.id.txt, item.txt);

                break;
            case -2: {
                ImageView imageView = (ImageView) helper.getView(R.id.gridView_item_thumbnail);

                Glide.with(mContext).load(item.txt).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(imageView);
                break;
            }
            case -1: {
                ImageView imageView = (ImageView) helper.getView(R.id.gridView_item_thumbnail);

                Glide.with(mContext).load(item.txt).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(imageView);


                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mContext must be an Activity, because the result is requested through
                        // startActivityForResult.
                        Intent i = new Intent(mContext, WaterEditTxtActivity.class);
                        // The item is looked up by the holder's adapter position at tap time
                        // rather than captured. TemplateItem must be Serializable for this cast to
                        // succeed.
                        i.putExtra("intentkey_mark", (Serializable) getData().get(helper.getAdapterPosition()));
                        ((Activity) mContext).startActivityForResult(i, 1);

                    }
                });

            }

            break;
        }
    }
}

/*
 * Binds a list of CategoryItem entries into a RecyclerView and picks each row's layout from the
 * item's type. Content rows get a rounded thumbnail loaded by Glide, a name, a shortened user
 * count and a text label. Ad rows are handed to a new NativeAdLoader, which fills the row's
 * container. Apart from the data list, the only state is adTag, which picks which of two native ad
 * ids is requested. The hosting context must be an Activity, because the ad branch casts mContext
 * to one.
 */
package com.ps.npc.www.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.NativeAdLoader;
import com.ps.npc.www.model.CategoryItem;
import com.ps.npc.www.view.RoundCornersTransform;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<CategoryItem, BaseViewHolder> {
        /**
         * When null or empty, the first native ad id is requested; otherwise the second.
         * TextUtils.isEmpty treats null and "" alike.
         */
        String adTag;

    /**
     * Only view types 0 and 1 are mapped to layouts, so every CategoryItem must report one of
     * them.
     */
    public HomeAdapter(List<CategoryItem> list) {
        super(list);
        addItemType(0, R.layout.listview_home3_item);
        addItemType(1, R.layout.ad_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryItem item) {
        // type 0 is a content item, type 1 a native ad slot
        switch (helper.getItemViewType()) {
            case 0:
                // HIGH priority asks Glide to serve these thumbnails ahead of normal-priority
                // requests.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .priority(Priority.HIGH).transform(new RoundCornersTransform(5));
                Glide.with(mContext)
                        .load(item.sn_img_path)
                        .apply(requestOptions)
                        .into((ImageView) helper.itemView.findViewById(R.id.gridView_item_thumbnail));


                helper.setText(R.id.gridView_item_text, item.imgname);

                long time = System.currentTimeMillis();
                // userCount must be a decimal integer string, because Integer.parseInt throws on
                // anything else. The count is scaled into units of ten thousand.
                float a = (float) Integer.parseInt(item.userCount) / 10000;

                java.text.DecimalFormat df = new java.text.DecimalFormat("#.0");
                // Example: "8000" gives 0.8, which is under 1, so the raw count "8000 " is shown.
                // "25300" gives 2.53, which "#.0" formats as "2.5", so "2.5 W" is shown.
                if (a < 1) {
                    helper.setText(R.id.userCount, item.userCount + " ");
                } else {
                    helper.setText(R.id.userCount, df.format(a) + " W");
                }

                // Other values clear the label, so a recycled row does not keep the label from its
                // previous item.
                if (item._isTxt == 1) {
                    helper.setText(R.id.home_mask, "含文字");
                } else {
                    helper.setText(R.id.home_mask, "");
                }
                break;
            case 1:
                // A fresh loader is created on every bind of an ad row and loads into this row's
                // ad_layout container.
                LinearLayout linearLayout = (LinearLayout) helper.itemView.findViewById(R.id.ad_layout);
                NativeAdLoader loader = new NativeAdLoader();

                if (TextUtils.isEmpty(adTag)) {
                    loader.showNativeAd(linearLayout, (Activity) mContext, "YOUR_NATIVE_AD_ID_1");

                } else {
                    loader.showNativeAd(linearLayout, (Activity) mContext, "YOUR_NATIVE_AD_ID_2");

                }
                // Registers the logo as a child click target, so the adapter's child-click
                // listener receives taps on it.
                helper.addOnClickListener(R.id.gdt_logo);

                break;
        }

    }
}

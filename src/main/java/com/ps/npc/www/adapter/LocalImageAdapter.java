/*
 * Binds each EditItem to a row that shows a local picture and a rounded cover image. The local
 * picture comes from loacalPath, or from a default drawable when that path is empty. The cover is
 * always loaded from imgPath.
 */
package com.ps.npc.www.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.npc.www.model.EditItem;
import com.ps.npc.www.view.RoundCornersTransform;
import com.tdpanda.npclib.www.R;

public class LocalImageAdapter extends BaseQuickAdapter<EditItem, BaseViewHolder> {
    public LocalImageAdapter( ) {
        // Starts without data; items are supplied later through the base adapter.
        super(R.layout.view_local_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditItem item) {
        ImageView ImageView = helper.getView(R.id.simpleImageView);
        ImageView ivReplace = helper.getView(R.id.ivReplace);
        RelativeLayout rl_none = helper.getView(R.id.rl_none);
        ImageView image = helper.getView(R.id.cover);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default image.
        if(TextUtils.isEmpty(item.loacalPath)){
            Glide.with(mContext).load(R.mipmap.news_image_default).into(ImageView);
        }else{
            Glide.with(mContext).load(item.loacalPath).into(ImageView);
        }
        // The cover is center-cropped, requested at high priority and passed through
        // RoundCornersTransform with 45 as its argument.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .transform(new RoundCornersTransform(45));
        Glide.with(mContext).load(item.imgPath)
                .apply(options).into(image);
    }
}

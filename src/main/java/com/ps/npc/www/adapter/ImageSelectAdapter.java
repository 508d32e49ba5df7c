/*
 * Shows SelectableImage entries in a recycler list, with a GIF badge on each cell and, in select
 * mode, a checkbox and a mask. Each checkbox writes its checked state back into the image it is
 * tagged with, so the data list itself holds the selection. setSelectMode only stores the flag, so
 * cells change once they are rebound.
 */
package com.ps.npc.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ps.npc.www.R;
import com.ps.npc.www.model.SelectableImage;

import lib.base.adapter.BaseRecyclerAdapter;

public class ImageSelectAdapter extends BaseRecyclerAdapter<SelectableImage> implements View.OnClickListener {
    Context context;

    /**
     * Starts false, so checkboxes and masks stay hidden until select mode is turned on.
     */
    boolean selectMode=false;
    public ImageSelectAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    class ImageSelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, gifBadge, icon,maskIcon;
        public TextView title;
        public LinearLayout container;
        public CheckBox checkBox;

        public ImageSelectViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            gifBadge = itemView.findViewById(R.id.badge);
            icon = itemView.findViewById(R.id.overlay);
            title = itemView.findViewById(butterknife.R.id.title);
            container = itemView.findViewById(R.id.container);
            checkBox=itemView.findViewById(R.id.checkbox);
            maskIcon=itemView.findViewById(R.id.iv_mask);
        }
    }


    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ImageSelectViewHolder vh = (ImageSelectViewHolder) holder;
        SelectableImage image=  dataList.get(position);
        Glide.with(context).load(image.imguri).into(vh.thumbnail);
        vh.title.setText("");
        vh.container.setTag(position);
        vh.container.setOnClickListener(this);

        // The badge depends only on the path's ending. A null or empty path, or any other ending
        // such as ".GIF" in capitals, hides it.
        if (!TextUtils.isEmpty(image.path)&&image.path.endsWith(".gif")) {
            vh.gifBadge.setVisibility(View.VISIBLE);
        }else{
            vh.gifBadge.setVisibility(View.GONE);
        }
        if (selectMode) {
            vh.checkBox.setVisibility(View.VISIBLE);
            vh.maskIcon.setVisibility(View.VISIBLE);
        }else{
            vh.checkBox.setVisibility(View.GONE);
            vh.maskIcon.setVisibility(View.GONE);
        }


        // The tag is reset to the current image before the listener is attached, so the listener
        // updates the image this holder now shows.
        vh.checkBox.setTag(image);
        // Replacing the listener before setChecked keeps a recycled checkbox from writing the new
        // state into the image it showed before. If setChecked then fires the callback, it only
        // copies image.isCheck back onto the same image.
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SelectableImage selectableImage= (SelectableImage) buttonView.getTag();
                selectableImage.isCheck=isChecked;
            }
        });

        vh.checkBox.setChecked(image.isCheck);
    }
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_image, parent, false);
        return new ImageSelectViewHolder(view);
    }

    public void setSelectMode(boolean selectMode){
        this.selectMode=selectMode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container:
                break;
        }
    }
}

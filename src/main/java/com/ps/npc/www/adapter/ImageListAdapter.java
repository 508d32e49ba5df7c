/*
 * Binds ImageItem entries (a thumbnail loaded with Glide, plus a name) into a single-type recycler
 * list and highlights the row at selectedPosition. A tap on a row's container parses its position
 * tag, records it as selected and passes the item to the ItemClickListener. The adapter issues no
 * notify call on click, so the new highlight appears only once rows are rebound.
 */
package com.ps.npc.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.listeners.ItemClickListener;

import lib.base.adapter.BaseRecyclerAdapter;

public class ImageListAdapter extends BaseRecyclerAdapter<ImageItem> implements View.OnClickListener {
    /**
     * Defaults to 0, so the first row is highlighted until another position is set.
     */
    int selectedPosition;
    ItemClickListener listener;
    Context context;

    public ImageListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, badge, overlay;
        public TextView title;
        public LinearLayout container;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            badge = itemView.findViewById(R.id.badge);
            overlay = itemView.findViewById(R.id.overlay);
            title = itemView.findViewById(butterknife.R.id.title);
            container = itemView.findViewById(R.id.container);
        }
    }


    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        // Loading, title, tag and click wiring all happen inside the try. An exception there is
        // printed, and the row's background is still set below.
        try {
            ImageItem tmp = dataList.get(position);
            Glide.with(context).load(tmp.imgpath).into(vh.thumbnail);
            vh.title.setText(tmp.name);
            // Tagging the container with the bound position lets onClick find the item without
            // holding the holder.
            vh.container.setTag(position);
            vh.container.setOnClickListener(this);
            // The badge is hidden for every row in this list.
            vh.badge.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches set a colour, so a recycled row never keeps the previous row's highlight.
        if (selectedPosition == position) {

            vh.container.setBackgroundColor(ContextCompat.getColor(context, R.color.select_color));
        } else {
            vh.container.setBackgroundColor(ContextCompat.getColor(context, com.qq.e.union.tools.R.color.white));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                // The position comes from the tag set in onBindHolder. The selection is stored
                // even when no listener is set.
                int pos = Integer.parseInt(v.getTag().toString());
                ImageItem item = dataList.get(pos);
                setSelectedPosition(pos);
                if (listener != null) {
                    setSelectedPosition(pos);
                    listener.onItemClick2(item);

                }
                break;
        }
    }


}

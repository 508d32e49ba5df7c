/*
 * Shows filter items (a name and a drawable) in a RecyclerView and reports the tapped position to
 * a SelectListener. setActivity must be called before the first view holder is created, because
 * inflation uses that activity. setItems must be called before the list is measured, because
 * getItemCount reads items. Each bound row's container stores its position as a tag, which onClick
 * parses back.
 */
package com.ps.npc.www.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.npc.www.R;
import com.ps.npc.www.model.FilterItem;
import com.ps.npc.www.listeners.SelectListener;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> implements View.OnClickListener{

    private List<FilterItem> items;
    private Activity activity;
    SelectListener listener;

    public  void setActivity(Activity activity){
        this.activity=activity;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new FilterViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_filter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder viewHolder, int i) {
       // An error while reading the item or setting its name and image is printed and swallowed.
       // The container still gets its tag and click listener, so the row stays clickable.
       try {
               FilterItem item=items.get(i);
               viewHolder.name.setText(item.imgName);
               viewHolder.image.setImageResource(item.imgId);
           }
       catch (Exception e){
           e.printStackTrace();
       }
        // The position is captured at bind time. If items change without a rebind, the tag can
        // point to a different entry.
        viewHolder.container.setTag(i);
        viewHolder.container.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_container:
              // The tag was set as an Integer, so toString and parseInt recover the bound
              // position. With no listener set, the click does nothing.
              int idx=  Integer.parseInt(v.getTag().toString());
                if (listener != null) {
                    listener.onSelect(idx);
                }

                break;
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;
        RelativeLayout container;
        public FilterViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(butterknife.R.id.title);
            image = itemView.findViewById(R.id.image);
            container=itemView.findViewById(R.id.iv_container);

        }
    }

    public void setOnImgFilterListener(SelectListener listener) {
        this.listener = listener;
    }

}

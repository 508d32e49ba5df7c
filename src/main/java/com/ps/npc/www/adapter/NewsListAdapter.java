/*
 * Shows a RecyclerView list of news items, each with a Glide-loaded cover, a title and a new badge
 * for items created within the last seven days. onBindHolder stores the position in the row's tag.
 * onClick reads it back, records it as the selected position and hands the item to the
 * ItemClickListener. The selected row gets a distinct background, but setSelectedPosition does not
 * notify, so the change shows only once rows are bound again.
 */
package com.ps.npc.www.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ps.npc.www.listeners.ItemClickListener;
import com.ps.npc.www.model.ImageItem;

import com.qq.e.union.tools.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import lib.base.adapter.BaseRecyclerAdapter;

public class NewsListAdapter extends BaseRecyclerAdapter<ImageItem> implements View.OnClickListener { 

    Context context;
    ItemClickListener listener;
    int selectedPosition;
 
    public NewsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.listview_news_item, viewGroup, false);

        return new NewsViewHolder(itemView);
    }
    /**
     * Parses "yyyy-MM-dd HH:mm" into epoch milliseconds in the device's default time zone. Text
     * that fails to parse yields 0.
     */
    private long parseDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timestamp = 0;
        try {
            timestamp = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }
    @Override
    public int getViewType(int position) {
        // All rows share one layout, so a single view type is returned.
        return 0;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int i) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        ImageItem item = dataList.get(i);


        Glide.with(context)
                .load(item.imgpath)
                .into(viewHolder.imageView);
        viewHolder.titleView.setText(item.name);

        // The position is kept as the tag so the single shared click listener can find the item.
        viewHolder.itemLayout.setTag(i);
        viewHolder.itemLayout.setOnClickListener(this);

        // 7 × 24 × 3600 × 1000 = 604,800,000 ms, which still fits in int arithmetic before it is
        // widened to long.
        long newBadgeTime = 7 * 24 * 3600 * 1000;//几天之前,下标小区分下
        long now = System.currentTimeMillis();
                        Log.i("aa", now + "====="+parseDate(item.creatTime)+ "====================="+(now - parseDate(item.creatTime)));
        // A creatTime that fails to parse becomes 0, so now minus 0 is far beyond seven days and
        // the badge is hidden. A time two days ago gives about 172,800,000, which is under the
        // limit, so the badge shows.
        if (now - parseDate(item.creatTime) < newBadgeTime) {

            viewHolder.newBadge.setVisibility(View.VISIBLE);
        }else{

            viewHolder.newBadge.setVisibility(View.GONE);
        }



        if (selectedPosition == i) {
            viewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.firstpage_advbar_point));
        } else {
            viewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void onClick(View view) {

            switch (view.getId()) {
                case R.id.nevice_list_item:
                    int i=Integer.parseInt( view.getTag().toString());
                    ImageItem vo= dataList.get(i);
                    // Without a listener, the click neither selects the row nor reports it.
                    if(listener!=null){
                        setSelectedPosition(i);
                        listener.onItemClick2(vo);
                    }
                    break;
            }


    }

    /**
     * Caches the row's views. The title is looked up through butterknife.R, while the others use
     * the adapter's R class.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        ImageView imageView;
        LinearLayout itemLayout;
        TextView titleView;
        ImageView newBadge;

        public NewsViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.cover);
            newBadge = (ImageView) itemView.findViewById(R.id.news_badge);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
            titleView = (TextView) itemView.findViewById(butterknife.R.id.title);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.nevice_list_item);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }
}

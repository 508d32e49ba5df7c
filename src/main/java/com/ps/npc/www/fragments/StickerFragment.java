package com.ps.npc.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ThumbnailAdapter3;
import com.ps.npc.www.listeners.ItemLongClickListener;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.view.HorizontalListView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of the stickers the sticker server lists (ListResponse.data), shown through FinalBitmap. A
 * tap reports the item to the ItemLongClickListener; the board lays its bigimage on as a sticker.
 * HeaderFragment, TextFragment and EmojiFragment2 are strips of other lists.
 */
public class StickerFragment extends Fragment {
    /** The list this page shows; TextFragment shows another type of the same server. */
    protected String url = "http://api.sample-host.example/cts/getTypePng.php?type=4";
    protected Object listener;
    protected List<ImageItem> items = new ArrayList<>();
    private ThumbnailAdapter3 adapter;
    private View rootView;

    /** Fetches url; failures leave the strip empty. */
    protected void loadData() {
        HttpMannanger.getSafeHttp(getContext(), url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                try {
                    List<ImageItem> parsed = parse(o.toString());
                    if (parsed == null) {
                        throw new IllegalStateException("list missing");
                    }
                    showItems(parsed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
            }
        });
    }

    protected List<ImageItem> parse(String body) {
        return JSON.parseObject(body, ListResponse.class).data;
    }

    protected void showItems(List<ImageItem> list) {
        items = list;
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    protected void onItemTapped(int position) {
        ((ItemLongClickListener) listener).onItemLongClick(items.get(position));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept, so the list is loaded once per fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_horizontal_list, container, false);
            HorizontalListView listView = rootView.findViewById(R.id.horizontal_list);
            adapter = new ThumbnailAdapter3();
            adapter.setContext(getActivity());
            adapter.setData(items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapter.setSelectedPosition(i);
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        onItemTapped(i);
                    }
                }
            });
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The kept root is detached so the next onCreateView can return it.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    /** The listener the page reports taps to (see the class comments for its type). */
    public void setListener(Object listener) {
        this.listener = listener;
    }
}

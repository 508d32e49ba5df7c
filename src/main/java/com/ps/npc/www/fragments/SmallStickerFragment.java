/*
 * Shows a fixed row of ten small stickers and sends the tapped ImageItem to an ItemUpdateListener.
 * The layout is inflated once in onCreateView, filled by populateStickers and cached for later
 * calls. onDestroyView detaches it so it can be reattached. Clicks read the listener field when
 * they happen, so it may be set at any time.
 */
package com.ps.npc.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ThumbnailAdapter3;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.listeners.ItemUpdateListener;
import com.ps.npc.www.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class SmallStickerFragment extends Fragment {
    private View rootView;
    private HorizontalListView listView;
    private ThumbnailAdapter3 adapter;
    private List<ImageItem> items = new ArrayList<>();
    private ItemUpdateListener listener;

    /**
     * Makes ten entries whose full image and thumbnail share one path, plus a new adapter. This
     * needs listView to be set.
     */
    private void populateStickers() {

        items.clear();

        for (int i = 0; i < 10; i++) {
            ImageItem imageItem = new ImageItem();
            String path = "http://stickers.sample-cdn.example/b_" + (i + 1) + ".png";
            imageItem.bigimage = path;
            imageItem.thoumlimage = path;
            // Names run from bn_1 to bn_10. For i = 0 this is bn_1.
            imageItem.empteyimage = "bn_" + (i + 1);
            items.add(imageItem);
        }

        adapter = new ThumbnailAdapter3();
        adapter.setContext(getActivity());
        adapter.setData(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter records the tapped position and is redrawn. The listener then gets
                // that position's ImageItem.
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemUpdated(items.get(i));
                }
            }
        });
    }

    /**
     * The list is built only while rootView is null. Later calls reuse both the view and its
     * adapter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_horizontal_list, container, false);
            listView = rootView.findViewById(R.id.horizontal_list);
            populateStickers();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A root view without a parent throws here. The catch prints it, and super.onDestroyView
        // still runs.
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroyView();
    }

    public void setListener(ItemUpdateListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a horizontal row of 52 emoji images after one blank leading entry, and sends the bigimage
 * of the tapped entry to an InfoListener. The layout is inflated and filled only on the first
 * onCreateView, then reused. onDestroyView detaches the cached view so it can be attached again.
 * Clicks read the listener field when the tap happens, so setListener can be called at any time.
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
import com.ps.npc.www.adapter.FinalBitmapAdapter;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.listeners.InfoListener;
import com.ps.npc.www.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends Fragment {
    private View rootView;
    private HorizontalListView listView;
    private FinalBitmapAdapter adapter;
    private int pageNumber = 1;
    List<ImageItem> items = new ArrayList<>();
    private InfoListener listener;

    /**
     * Makes 53 entries in all. Position 0 is the blank entry, and position n ≥ 1 holds image n.
     */
    private void populateEmojis() {
        items.clear();
        // Leading entry without an image
        ImageItem imageItem0 = new ImageItem();
        items.add(imageItem0);

        for (int i = 0; i < 52; i++) {
            ImageItem imageItem = new ImageItem();
            // For i = 51 the path ends in qianqing_52.png, the last image.
            String path = "http://stickers.sample-cdn.example/qianqing_" + (i + 1) + ".png";
            imageItem.bigimage = path;
            items.add(imageItem);
        }


        adapter = new FinalBitmapAdapter();
        adapter.setContext(getActivity());
        adapter.setData(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only bigimage is passed on. Tapping position 0 therefore passes whatever the
                // blank entry holds, because it is never set here.
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onInfo(items.get(i).bigimage);
                }
            }
        });
    }

    /**
     * populateEmojis runs only while rootView is still null, so the list is built once.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_horizontal_list, container, false);
            listView = rootView.findViewById(R.id.horizontal_list);
            populateEmojis();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {

        // A root view with no parent throws here. The exception is printed and the lifecycle call
        // still completes.
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroyView();
    }

    public void setListener(InfoListener listener) {
        this.listener = listener;
    }

}

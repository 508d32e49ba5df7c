/*
 * Lists resources of one type, fetched from a web endpoint, in a horizontal row and sends the
 * tapped item to an ItemLongClickListener. On the first onCreateView, setupList installs an empty
 * adapter and loadData starts the request through TypeResCallback. That callback and
 * TypeResRefreshRunnable fill in the result by writing to the package-private adapter, items and
 * listener fields. The cached view is detached in onDestroyView so it can be reused.
 */
package com.ps.npc.www.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ThumbnailAdapter;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.listeners.ItemLongClickListener;
import com.ps.npc.www.view.HorizontalListView;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class TypeResultFragment extends Fragment {
    private View rootView;
    private HorizontalListView listView;
    /**
     * Package-private so that TypeResRefreshRunnable can set new data on it.
     */
    ThumbnailAdapter adapter;
    /**
     * TypeResCallback replaces this list object. Taps read the field fresh each time, so they
     * index whatever the adapter last received.
     */
    List<ImageItem> items = new ArrayList<>();
    ItemLongClickListener listener;

    private void setupList() {

        items.clear();

        // The adapter starts empty so the refresh runnable always has an adapter to update.
        adapter = new ThumbnailAdapter();
        adapter.setContext(getActivity());
        adapter.setData(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selection is stored in the adapter and redrawn. The listener then gets the
                // tapped ImageItem.
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemLongClick(items.get(i));
                }
            }
        });
    }

    private void loadData(){
        // The arguments must hold "path", and "index" defaults to 0 when it is absent, which makes
        // this fragment auto-select its first item.
        String path = getArguments().getString("path");
        int index = getArguments().getInt("index");
        Log.i("aa", "=====path===" + path);
        String url = "http://res.sample-host.example/dongman/getTypeResData.php?type=" + path;
        // The callback keeps this fragment and index. Any error toast and the refresh come from
        // there.
        HttpMannanger.getSafeHttp(getContext(), url, new TypeResCallback(this, index));
    }

    /**
     * The list is built and fetched once, while rootView is null. Later calls return the cached
     * view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_horizontal_list, container, false);
            listView = rootView.findViewById(R.id.horizontal_list);
            setupList();
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {

        // Detach the cached root view so it can be attached again later
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception ex) {
            // Printed only. super.onDestroyView runs either way.
            ex.printStackTrace();
        }

        super.onDestroyView();
    }

    public void setListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

}

/*
 * Shows items of one type, loaded from a web endpoint, in a horizontal list. setupList installs an
 * empty adapter and the click handler, and loadData sends the request through TypeInfoCallback.
 * That callback and TypeInfoRefreshRunnable write to and read adapter, items and listener
 * directly, which is why those fields are package-private. A tap sends the item to
 * onItemLongClick, even though it is a plain click.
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

public class TypeInfoFragment extends Fragment {
    private View rootView;
    private HorizontalListView listView;
    /**
     * Package-private so that TypeInfoRefreshRunnable can push new data into it.
     */
    ThumbnailAdapter adapter;
    /**
     * TypeInfoCallback replaces this list object. The click handler reads it fresh on each tap, so
     * positions match what the adapter shows.
     */
    List<ImageItem> items = new ArrayList<>();
    ItemLongClickListener listener;

    /**
     * Creates the adapter over an empty list so it exists before the asynchronous reply is
     * applied.
     */
    private void setupList() {

        items.clear();

        adapter = new ThumbnailAdapter();
        adapter.setContext(getActivity());
        adapter.setData(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the selection and redraws. The listener then gets the tapped item from
                // the current list.
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemLongClick(items.get(i));
                }
            }
        });
    }

    private void loadData(){
        // The arguments need "path" and "index". Bundle.getInt returns 0 for a missing key, so a
        // missing index counts as the first tab, which triggers automatic selection.
        String path = getArguments().getString("path");
        int index = getArguments().getInt("index");
        Log.i("aa", "=====path===" + path);
        String url = "http://api.sample-host.example/datoutie/getTypeInfo.php?type=" + path;
        // Parsing and the UI refresh both happen inside the callback. This method returns at once.
        HttpMannanger.getSafeHttp(getContext(), url, new TypeInfoCallback(this,index));
    }

    /**
     * Only the first call builds the list and fetches data. Later calls return the cached view.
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

        // Detaches the cached view so it can be attached again. A missing parent throws and is
        // printed.
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroyView();
    }

    public void setListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

}

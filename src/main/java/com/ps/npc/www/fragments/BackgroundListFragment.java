/*
 * Shows backgrounds fetched from a web endpoint in a horizontal list that also has an add cell,
 * and reports each choice to an EntryListener. On the first onCreateView, setupList installs an
 * empty list and the click handler, then loadData asks for the list that matches the "path"
 * argument. When the reply arrives, the parsed items are swapped into the adapter. Failures and
 * network errors are ignored, so the row then holds only the add cell.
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
import com.ps.npc.www.adapter.AddImageAdapter;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.listeners.EntryListener;
import com.ps.npc.www.view.HorizontalListView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class BackgroundListFragment extends Fragment {
    private View rootView;
    private HorizontalListView listView;
    private AddImageAdapter adapter;
    private List<ImageItem> items = new ArrayList<>();
    private EntryListener listener;

    /**
     * Starts with an empty list so that the adapter and click handler exist before the
     * asynchronous reply comes back. The reply later replaces the list through setData.
     */
    private void setupList() {

        items.clear();
        adapter = new AddImageAdapter();
        adapter.setContext(getActivity());
        adapter.setData(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The handler reads the items field at tap time. After loadData swaps the list,
                // positions therefore index the downloaded items. With three items, taps 0 to 2
                // pass paths and tap 3 asks for a picture of one's own.
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                // A background passes its bigimage (type 0); the add cell after the list asks for a
                // picture of one's own (type 1).
                if (listener != null && i == items.size()) {
                    listener.onEntryAdded(null, 1);
                } else if (listener != null) {
                    String path = items.get(i).bigimage;
                    listener.onEntryAdded(path, 0);
                }
            }
        });
    }

    private void loadData() {
        // The fragment must be created with an arguments bundle that holds "path". That value goes
        // into the pid query parameter as it is.
        String path = getArguments().getString("path");
        String url = "http://api.sample-host.example/bizhiUrl/getBJinfo.php?" + "pid=" + path;
        // Results arrive through the callback below. This method returns at once, without waiting.
        HttpMannanger.getSafeHttp(getContext(), url, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object o) {

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {

            }

            @Override
            public void onBackListenerSuceesse(Object o) {
                try {
                    // The reply is parsed in two steps: first the outer object, then its J_data
                    // string as an array of ImageItem.
                    ListResponse response = com.alibaba.fastjson.JSON.parseObject(o.toString(), ListResponse.class);
                    List<ImageItem> parsed = com.alibaba.fastjson.JSON.parseArray(response.J_data, ImageItem.class);
                    // A missing J_data jumps to the catch, and the previous list stays in place.
                    if (parsed == null) {
                        throw new IllegalStateException("J_data missing");
                    }
                    // Replaces the field instead of filling the old list, so the click handler and
                    // the adapter both move to the new list.
                    items = parsed;

                    adapter.setData(items);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // Parse errors are only printed. The user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first call builds the list and starts the download. Later calls return the cached view
     * without fetching again.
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

        // Detaching lets the cached view be added to a new container later. A missing parent
        // throws, which is caught here.
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroyView();
    }

    public void setListener(EntryListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a fixed, horizontally scrolling row of thumbnail entries and reports the tapped position
 * to an optional RangeListener. onCreateView inflates the layout once, caches it in rootView and
 * fills the list through loadList and setupList. Later calls return the cached view without
 * rebuilding the list, so items is never filled twice. onDestroyView detaches the cached view from
 * its parent so that a later onCreateView can hand it to a new container.
 */
package com.ps.npc.www.ui.invitation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.select.ResourceIconAdapter;
import com.ps.npc.www.model.watermark.HomeImageItem;
import com.ps.npc.www.listeners.RangeListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InvitationFragment extends Fragment {

    /**
     * Backing list for the adapter; it is filled once, when rootView is first created.
     */
    List<HomeImageItem> items = new ArrayList<>();

    RecyclerView recyclerView;

    public InvitationFragment(){
    }

    @SuppressLint("ValidFragment")
    public InvitationFragment(RangeListener listener){
        // The no-argument constructor leaves the listener null, for example when the system
        // recreates the fragment, and the click handler checks for that.
        this.listener = listener;
    }

    RangeListener listener;

    /**
     * Cached inflated layout, kept after the view is destroyed so that onCreateView can reuse it.
     */
    private View rootView;

    /**
     * Appends thirteen entries in display order; the last one is flagged isAdView and reuses an
     * earlier thumbnail.
     */
    private void setupList(RecyclerView recyclerView){

        HomeImageItem item = new HomeImageItem();
        item.icon = "http://images.example/1_缩略图.jpg";
        items.add(item);

        HomeImageItem item2 = new HomeImageItem();
        item2.icon = "http://images.example/11_缩略图.jpg";
        items.add(item2);

        HomeImageItem item3 = new HomeImageItem();
        item3.icon = "http://images.example/2_缩略图.jpg";
        items.add(item3);

        HomeImageItem item4 = new HomeImageItem();
        item4.icon = "http://images.example/3_缩略图.jpg";
        items.add(item4);

        HomeImageItem item5 = new HomeImageItem();
        item5.icon = "http://images.example/4_缩略图.jpg";
        items.add(item5);

        HomeImageItem item6 = new HomeImageItem();
        item6.icon = "http://images.example/5_缩略图.jpg";
        items.add(item6);

        HomeImageItem item7 = new HomeImageItem();
        item7.icon = "http://images.example/6_缩略图.jpg";
        items.add(item7);

        HomeImageItem item8 = new HomeImageItem();
        item8.icon = "http://images.example/7_缩略图.jpg";
        items.add(item8);

        HomeImageItem item9 = new HomeImageItem();
        item9.icon = "http://images.example/8_缩略图.jpg";
        items.add(item9);

        HomeImageItem item10 = new HomeImageItem();
        item10.icon = "http://images.example/9_缩略图.jpg";
        items.add(item10);

        HomeImageItem item11 = new HomeImageItem();
        item11.icon = "http://images.example/12_缩略图.jpg";
        items.add(item11);

        HomeImageItem item12 = new HomeImageItem();
        item12.icon = "http://images.example/10_缩略图.jpg";
        items.add(item12);

        HomeImageItem item16 = new HomeImageItem();
        item16.icon = "http://images.example/5_缩略图.jpg";
        item16.isAdView= true;
        items.add(item16);


        // A horizontal linear layout makes the row scroll sideways.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayout);
        ResourceIconAdapter adapter = new ResourceIconAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i is reported with a second argument of 1, and the call is skipped when
                // no listener was passed in.
                if (listener!=null){
                    listener.onRangeChanged(i,1);
                }
                // Marks the tapped entry as selected and redraws all rows, not only the tapped
                // one, so a row that still shows the older selection is refreshed as well.
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void loadList(){
        setupList(recyclerView);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflation and list setup run only once per fragment instance; a second call returns the
        // same view, whose adapter already holds the items.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_home_invitation,container,false);

            recyclerView =  rootView.findViewById(R.id.recycler_view);
            loadList();
        }else{
            return rootView;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        try{
            // Removing the cached view from its old parent lets the next onCreateView return it to
            // a new container, because a view that still has a parent cannot be added elsewhere.
            // If there is no parent, removeView throws and the catch only logs it.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            parent.removeView(rootView);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        super.onDestroyView();
    }

}

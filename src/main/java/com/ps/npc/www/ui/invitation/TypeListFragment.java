/*
 * Shows a horizontal list of background types above a pager with one BackgroundListFragment per
 * type. onCreateView builds the views once and starts loadTypes, whose success handler fills the
 * list, sends the first type's large image to the listener as entry type 0, and builds the pages.
 * Tapping a type selects it and moves the pager to the page at the same index, which works because
 * pages are built in the same order as the list. The listener is passed in by the owning activity
 * and is also handed to every page fragment.
 */
package com.ps.npc.www.ui.invitation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.adapter.select.PreviewSelectAdapter;
import com.ps.npc.www.fragments.BackgroundListFragment;
import com.ps.npc.www.listeners.EntryListener;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.view.MyViewpage;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TypeListFragment extends Fragment {
    private View rootView;
    /**
     * Replaced with the parsed list when loadTypes succeeds; it starts empty, so the list shows
     * nothing until then.
     */
    private List<ImageItem> typeList = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;
    private PreviewSelectAdapter typeAdapter;
    RecyclerView typeRecyclerView;
    MyViewpage viewPager;
    ArrayList<Fragment> fragments;
    EntryListener listener;

    public TypeListFragment() {
    }

    @SuppressLint("ValidFragment")
    public TypeListFragment(EntryListener listener) {
        this.listener = listener;
    }

    private void initTypeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecyclerView.setLayoutManager(layoutManager);

        typeAdapter = new PreviewSelectAdapter(typeList);
        typeRecyclerView.setAdapter(typeAdapter);
        // The tapped position is used directly as the pager index, which relies on
        // setupTabFragments making one page per type in list order.
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typeAdapter.setSelectedPosition(position) ;
                typeAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * J_data is parsed a second time as a list of ImageItem. Any exception in the success path is
     * printed, and then nothing further happens. Failure and network errors leave the list and
     * pager as they were.
     */
    private void loadTypes() {
        HttpMannanger.getSafeHttp(getContext(), "http://images.example/bizhiUrl/getTypeList.php", new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object obj) {
                try {
                    ListResponse response = JSON.parseObject(obj.toString(), ListResponse.class);

                    typeList = JSON.parseArray(response.J_data, ImageItem.class);
                    typeAdapter.setNewData(typeList);
                    typeAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        // Only the first type's large image is sent, with entry type 0, so
                        // InvitationHomeActivity loads it as the background.
                        String img = typeList.get(0).bigimage;
                        listener.onEntryAdded(img, 0);
                    }
                    setupTabFragments(typeList);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onBackListenerFailer(Object obj) {

            }

            @Override
            public void onBackListenerSafeNetError(Object obj) {

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up only once, so loadTypes runs only on the first
        // call; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bg_, container, false) ;
            // 绑定布局视图
            typeRecyclerView = rootView.findViewById(R.id.iin_type_list);
            viewPager = rootView.findViewById(R.id.type_pager);
            initTypeList();

            loadTypes();
        }
        return rootView;
    }

    /**
     * Removes the cached root from its old parent so it can be returned again from onCreateView;
     * without a parent the exception is printed and ignored.
     */
    @Override
    public void onDestroyView() {
        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Builds one page per type, each given the listener and the type's listId under "path". An
     * existing adapter gets the new list; otherwise a new adapter is created on the child fragment
     * manager. The pager then returns to the first page.
     */
    public void setupTabFragments(List<ImageItem> types) {


        fragments = new ArrayList<>();
        fragments.clear();
        for (ImageItem type : types) {
            BackgroundListFragment fragment = new BackgroundListFragment();
            fragment.setListener(listener);
            Bundle bundle = new Bundle();
            bundle.putString("path", type.listId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setFragments(fragments);
        } else {
            pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }

        // 设置ViewPager默认选中第一个
        viewPager.setCurrentItem(0);

    }
}

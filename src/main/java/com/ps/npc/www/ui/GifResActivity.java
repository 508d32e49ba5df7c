/*
 * Shows a two-column grid of items fetched one page at a time from a remote list service, filtered
 * by the int "intentkey_value" extra. loadData requests a page and, on success, either appends it
 * to dataList or replaces dataList, switches load-more on or off by page size, and advances page.
 * Pull-to-refresh resets page to 0 and reloads, while reaching the end of the list requests page
 * with append set. Tapping an item opens SvgePriviewActivity with that item, and tapping its ad
 * logo removes the row.
 */
package com.ps.npc.www.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.DisplayUtil;
import com.jyx.view.SpaceItemDecoration;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.HomeAdapter;
import com.ps.npc.www.model.CategoryItem;
import com.ps.npc.www.model.GifResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class GifResActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView recyclerView;
    HomeAdapter adapter;
    /**
     * Next page index to request. It is reset to 0 by onRefresh and advanced after every page that
     * is parsed successfully.
     */
    private int page = 0;
    /**
     * Given to the adapter; replaced by the server's list when a non-append load succeeds.
     */
    private List<CategoryItem> dataList = new ArrayList<>();
    /**
     * Read from the intent in initView before initList, so the first request already uses it.
     */
    private int type;
    TextView emptyView;
    SwipeRefreshLayout refreshLayout;


    private void initList() {

        TextView titleView = findViewById(R.id.tv_contents);
        // An empty or missing title extra falls back to the default heading.
        String title = getIntent().getStringExtra("intentkey_value_j");
        if (TextUtils.isEmpty(title)) {
            titleView.setText("GIF制作");
        } else {
            titleView.setText(title);
        }
        findViewById(R.id.ps_back).setOnClickListener(this);
        recyclerView = findViewById(R.id.gif_recyclerview);
        emptyView = findViewById(R.id.txt_empty_view);
        refreshLayout = findViewById(R.id.gif_refresh);
        refreshLayout.setOnRefreshListener(this);
        adapter = new HomeAdapter(dataList);
        adapter.setNewData(dataList);// 数据项
        // Load-more is tied to this recycler, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(
                DisplayUtil.dpToPx(this, 2.0F), DisplayUtil.dpToPx(this, 2.0F));
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setAdapter(adapter);
        // The first load asks for page 0 and replaces the list.
        loadData(page, false, type);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(GifResActivity.this, SvgePriviewActivity.class);
                // The item goes into the extra as an object, so CategoryItem must be Serializable
                // or Parcelable; the cast picks that putExtra overload.
                intent.putExtra("intentkey_mark", (CategoryItem) adapter.getData().get(position));
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Removing by position drops that row from the adapter's data.
                    case R.id.gdt_logo:
                        GifResActivity.this.adapter.remove(position);
                        break;


                }
            }
        });
    }

    private void loadData(int index, final boolean append, int type) {
        // The page index and type go into the query string; for example page 2 and type 3 give
        // "?page=2&type=3".
        HttpMannanger.getSafeHttp(this, "http://api.sample-app.example/qupingtu/bgface_getDynamicReslist.php?page=" + index + "&type=" + type, new HttpCallBack() {

            @Override
            public void onBackListenerFailer(Object ojb) {
                // Every callback ends the load-more and refresh indicators first so no spinner is
                // left running.
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                // The empty view shows only when nothing has loaded yet; a failure after earlier
                // pages keeps those rows visible.
                if (dataList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                Snackbar.make(recyclerView, ojb.toString(), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }

            @Override
            public void onBackListenerSuceesse(Object ojb) {
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                try {
                    GifResponse grs = com.alibaba.fastjson.JSON.parseObject(ojb.toString(), GifResponse.class);
                    // Only the first element of data is read; if it is missing, the exception
                    // lands in the outer catch.
                    List<CategoryItem> newDataList = grs.data.get(0).arrData;
                    // With the "gdtviewtag" flag set, a placeholder marked isAdView goes in at
                    // index 5, the sixth row; a page with fewer than five items makes add throw,
                    // which the inner catch absorbs so the page still shows.
                    if (ConfigHelper.getInstance(GifResActivity.this).getBoolean("gdtviewtag"))
                        try {
                            CategoryItem adcategoryItem = new CategoryItem();
                            adcategoryItem.isAdView = true;
                            //添加广告视图
                            //列表顨置固定位置 第6个是广告位
                            newDataList.add(5, adcategoryItem);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    // Appending keeps earlier pages; otherwise dataList becomes the new page list
                    // itself.
                    if (append) {
                        dataList.addAll(newDataList);
                    } else {
                        dataList.clear();
                        dataList = newDataList;///缓存数据
                    }
                    adapter.setNewData(dataList);
                    //如果数据不少于20条则支持加载分页
                    if (newDataList.size() >= 20) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                        adapter.addFooterView(noMoreView());
                    }
                    adapter.notifyDataSetChanged();
                    //加载完成页码+1
                    page = page + 1;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A parse failure stops further load-more requests, and page is not advanced,
                    // so the same page is asked for again on the next load.
                    adapter.setEnableLoadMore(false);
                    ToastShowUtil.toast(GifResActivity.this, "加载错误");
                }
            }

            @Override
            public void onBackListenerSafeNetError(Object ojb) {
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                // A network error adds an error footer and leaves the list itself unchanged.
                adapter.addFooterView(errorView(ojb.toString()));
                adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void initView() {

        type = getIntent().getIntExtra("intentkey_value", 0);

        initList();
    }

    @Override
    public void initWindow() {
        // A light status bar makes the status icons draw dark.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gif_list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ps_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Footers from earlier loads are removed so the new list does not keep an old no-more or
        // error footer.
        adapter.removeAllFooterView();
        page = 0;
        loadData(0, false, type);
    }


    @Override
    public void onLoadMoreRequested() {
        // page already points past the last page that loaded; for example, after pages 0 and 1 it
        // is 2.
        int index1 = page;
        loadData(index1, true, type);
    }

}

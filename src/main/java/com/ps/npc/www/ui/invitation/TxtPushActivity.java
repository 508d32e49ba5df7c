/*
 * Shows a paged list of text entries fetched over HTTP and hands the tapped entry's title back to
 * the caller as the "intent_value" extra with RESULT_OK. That key is what InvitationHomeActivity
 * reads for request codes 12, 600 and 601. The first page loads in initView; later pages load as
 * the list scrolls near its end, and pageIndex moves forward only after a successful page.
 */
package com.ps.npc.www.ui.invitation;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jyx.uitl.DisplayUtil;
import com.jyx.view.SpaceItemDecoration;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.select.TitleAdapter;
import com.ps.npc.www.model.ChildInfo;
import com.ps.npc.www.model.EmojiListResponse;
import com.ps.npc.www.ui.BaseActivity;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class TxtPushActivity extends BaseActivity{
    /**
     * Next page to request. It starts at 0 and is increased only in the success path of
     * loadRemarks.
     */
    private int pageIndex=0;
    @Override
    public void initView() {
        titleView.setText("文本推荐");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recview.setLayoutManager(mLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DisplayUtil.dpToPx(this, 2.0F), DisplayUtil.dpToPx(this, 2.0F));
        recview.addItemDecoration(spaceItemDecoration);
        remarkAdapter = new TitleAdapter(new ArrayList<>());
        recview.setAdapter(remarkAdapter);

        // The first page is requested before load-more is turned on; each later load-more request
        // asks for whatever pageIndex holds at that moment.
        loadRemarks(pageIndex);
        remarkAdapter.setEnableLoadMore(true);
        remarkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRemarks(pageIndex); // 自动加载更多
            }
        }, recview);

        remarkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 处理条目点击事件
                new Intent();
                Intent intent = new Intent();
                // 当用户选择完文本时
                intent.putExtra("intent_value", ((ChildInfo) remarkAdapter.getData().get(position)).title);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Asks for dark status bar icons; any exception is only printed.
     */
    @Override
    public void setLightStatusBar() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    TitleAdapter remarkAdapter;



    @Override
    public int getLayoutId() {
        return  R.layout.activity_txt_push;
    }



    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @BindView(R.id.recview)
    RecyclerView recview;
    @BindView(R.id.tv_title)
    TextView titleView;

    /**
     * Requests one page of 20 entries. Load-more is marked complete before the response flag is
     * checked. If the flag is false, pageIndex stays the same and the next load-more asks for that
     * page again. A failure or network error marks load-more as failed.
     */
    private void loadRemarks(int pageindex) {
        String url ="http://texts.example/love_letter/getRemarkSays.php?page=" + pageindex + "&size=20&type=名人名言&term=&size=20&type=";

        Log.i("aa",url);
        HttpMannanger.getSafeHttp(this, url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object obj) {
                EmojiListResponse response = JSON.parseObject(obj.toString(),EmojiListResponse .class);
                remarkAdapter.loadMoreComplete();

                if (response.J_return) {
                    // Page 0 replaces the list and later pages are appended. For example, the
                    // first call passes 0, clears, appends and moves pageIndex to 1, so the next
                    // scroll requests page 1.
                    if(pageindex==0) {
                        remarkAdapter.getData().clear();
                    }
                    remarkAdapter.getData().addAll(response.J_data);
                    remarkAdapter.notifyDataSetChanged();
                    pageIndex++;
                }
            }
            @Override
            public void onBackListenerFailer(Object obj) {
                remarkAdapter.loadMoreFail();
            }

            @Override
            public void onBackListenerSafeNetError(Object obj) {
                remarkAdapter.loadMoreFail();
            }
        });
    }
}

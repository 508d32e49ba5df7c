/*
 * Shows a swipeable list of text templates. onCreate sets the title, wires the ViewPager, arrows
 * and TxtPageChangeListener, and calls loadData. loadData renders the cached JSON for the page-4
 * text list URL first, then, with a network, fetches it, rebuilds the pages on the UI thread and
 * caches the body when isRequest is true; request failures appear as toasts. populatePages builds
 * one page per ImageItem with a layout chosen by its id, the item's or the caller's text, and a
 * round preview of its first image. A page's next icon opens the TempText editor for that id, and
 * every fifth page change may start an ad.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import lib.json.core.JsonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.jyx.uitl.NetworkUtil;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.adapter.ViewPagerAdapter;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 显示背景列表
 */

public class TempTxtListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Page parameter for the text list; it is part of both the request URL and the cache key.
     */
    private final int pageType = 4;
    private ViewPager pager;
    private LinearLayout container;
    private ArrayList<View> pageViews = new ArrayList<>();
    private ViewPagerAdapter adapter;
    /**
     * Override text from the intent; when non-empty it replaces every template's text and is
     * passed on to the editor.
     */
    private String extraText;
    ImageView nextButton;
    ImageView prevButton;
    /**
     * 当前页面
     */
    private int currentPage;
    /**
     * Holds the template most recently inflated by populatePages; each loop pass replaces it.
     */
    View currentItemView;
    /**
     * Counts page changes since the last ad attempt and resets only when an ad is started.
     */
    int pageSelectCount=0;

    private void initViews() {
        findViewById(R.id.return_main).setOnClickListener(this);
        TextView titleView = findViewById(R.id.actionbar_title);
        String mtxt = getString(R.string.title_free);
        titleView.setText(mtxt);
    }

    /**
     * Discards the old pages and container views, builds a temp_lst_item page per item with its
     * template placed in temp_item_ll, and gives the list to the adapter. A non-numeric id or
     * another failure outside the inner try stops the loop, and the catch only notifies the
     * adapter.
     */
    @SuppressLint("NewApi")
    private void populatePages(List<ImageItem> data) {
        try {
            pageViews.clear();
            container.removeAllViews();
            Log.i("aa", data.size() + "===========data.size()======");
            for (ImageItem j : data) {
                View item = getLayoutInflater().inflate(R.layout.temp_lst_item, null);
                ImageView viewImage = item.findViewById(R.id.temp_item_img);
                LinearLayout cotnainer = item.findViewById(R.id.temp_item_ll);

                // Ids 0 to 4 map to temp_text1 to temp_text5, id 5 reuses temp_text1, and any
                // other number uses temp_item, so id "5" shows the same layout as id "0".
                switch (Integer.parseInt(j.id)) {
                    case 0:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_text1, null);
                        break;
                    case 1:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_text2, null);
                        break;
                    case 2:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_text3, null);
                        break;
                    case 3:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_text4, null);
                        break;
                    case 4:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_text5, null);
                        break;
                    case 5:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_text1, null);
                        break;
                    default:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_item, null);
                        break;
                }
                if (currentItemView != null) {
                    EditText editText = currentItemView.findViewById(R.id.temp_item_et);
                    editText.setText(j.txt);
                    // When extraText is given, it overrides the item's text on every page.
                    if (!TextUtils.isEmpty(extraText)) {
                        editText.setText(extraText);
                    }
                    editText.setCursorVisible(false);
                    // Only the first image is used, as a circle-cropped preview. A missing image
                    // is caught here, so the template is still attached below.
                    try {
                        ImageView photo_text_preview = currentItemView.findViewById(R.id.photo_text_preview);

                        Uri uri = Uri.parse(j.imgName.arr.get(0).imgPath);
                        Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(photo_text_preview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cotnainer.addView(currentItemView);
                }
                ImageView next = item.findViewById(R.id.temp_item_next);
                // The item is stored on the view's tag so the click handler knows which template
                // was tapped.
                next.setTag(j);
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ImageItem tag = (ImageItem) v.getTag();
                            Intent tempintent = new Intent();
                            switch (Integer.parseInt(tag.id)) {
                                default:
                                    tempintent.setClassName(TempTxtListActivity.this, "com.ps.npc.www.ui.temp.TempText" + (Integer.parseInt(tag.id) + 1) + "Activity");
                                    break;
                            }
                            // Uses the same extra keys this activity reads, so the editor gets the
                            // item and the override text.
                            tempintent.putExtra("intentkey_value_j", tag);
                            tempintent.putExtra("intentkey_value_s", extraText);
                            startActivity(tempintent);
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.show(TempTxtListActivity.this, "请从应用市场更新到最新版本", Toast.LENGTH_LONG);
                        }

                    }
                });
                RelativeLayout gdt_ad_container=item.findViewById(R.id.gdt_ad_container);

                pageViews.add(item);
            }
            // The rebuilt list goes to the adapter before the change notice, so the pager shows
            // the new pages.
            adapter.setViews(pageViews);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows cached pages first, then refreshes from the server when online. A cache read or parse
     * failure is swallowed and the request still goes out; offline, the method stops after the
     * cache step.
     */
    public void loadData() {
        if (ImageSaver.hasCache(this, "http://server.example/cts/getTextBgList.php?page=" + pageType)) {
            // 先从缓存中读取
            try {
                String json = ImageSaver.readCache(this, "http://server.example/cts/getTextBgList.php?page=" + pageType);
                ListResponse res = JsonUtil.parseObject(json, ListResponse.class);
                List<ImageItem> data = res.data;
                populatePages(data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!NetworkUtil.getInstance().isNetworkAvailable(this)) {
            return;
        }
        HttpMannanger.getSafeHttp(this, "http://server.example/cts/getTextBgList.php?page=" + pageType, new HttpCallBack() {

            // Both error callbacks show the callback's argument text as a toast, and any cached
            // pages stay in place.
            @Override
            public void onBackListenerFailer(Object arg) {
                ToastShowUtil.toast(TempTxtListActivity.this, arg.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object arg) {
                ToastShowUtil.toast(TempTxtListActivity.this, arg.toString());
            }

            @Override
            public void onBackListenerSuceesse(Object arg) {
                try {
                    // The response is parsed in the callback and rendered on the UI thread. The
                    // raw body is cached right after posting, so the cache write can finish before
                    // the pages are rebuilt, and only when isRequest is true.
                    final ListResponse res = JsonUtil.parseObject(arg.toString(), ListResponse.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (res.isRequest) {
                                List<ImageItem> data = res.data;
                                populatePages(data);
                            }
                        }
                    });
                    // 缓存成功的请求
                    if (res.isRequest) ImageSaver.saveCache(TempTxtListActivity.this, arg.toString(), "http://server.example/cts/getTextBgList.php?page=" + pageType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * The arrows move the pager one page from currentPage, and ViewPager clamps a target beyond
     * either end; return_main closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_main:
                this.finish();
                break;
            case R.id.temp_item_switch_next:
                pager.setCurrentItem(currentPage + 1);
                break;
            case R.id.temp_item_switch_prev:
                pager.setCurrentItem(currentPage - 1);
                break;
            default:
                break;
        }
    }

    /**
     * extraText and the adapter are set up before loadData, because a cached list is rendered
     * synchronously inside it and populatePages uses both.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.common_viewage_fg_layout_drawer);

        initViews();

        // A missing extra becomes an empty string, which populatePages treats as no override.
        extraText = getIntent().hasExtra("intentkey_value_s") ? getIntent().getStringExtra("intentkey_value_s") : "";

        pager = findViewById(R.id.temp_item_viewpager);
        container = findViewById(R.id.temp_item_viewgroup);
        nextButton = findViewById(R.id.temp_item_switch_next);
        prevButton = findViewById(R.id.temp_item_switch_prev);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        pager.addOnPageChangeListener(new TxtPageChangeListener());
        adapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(adapter);
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity and is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 分页条目监听
     */
    public class TxtPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Saves the position for the arrows, then hides prev on the first page and next on the
            // last; with 3 pages, position 2 hides next.
            currentPage = position;
            if (position != 0) prevButton.setVisibility(View.VISIBLE);
            else {
                prevButton.setVisibility(View.GONE);
            }
            if (position != adapter.getCount() - 1) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.GONE);
            }

            /**
             * 每滚动五页出现
             */
            pageSelectCount++;
            // The ad starts only if the gdtviewtag flag is on at exactly the fifth change. Only
            // then is the counter reset, so while the flag is off it keeps counting past 5.
            if (ConfigHelper.getInstance(TempTxtListActivity.this).getBoolean("gdtviewtag") &&
                    pageSelectCount == 5) {
                AdManager.getInstance().initAd(TempTxtListActivity.this);
                pageSelectCount = 0;
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}

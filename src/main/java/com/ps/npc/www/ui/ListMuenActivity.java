/*
 * Menu of template categories; each tile opens its own list activity, and cover images come from a
 * remote JSON list. A load first shows any cached copy of the response through ImageSaver. It then
 * fetches the same address and, on success, updates the covers on the UI thread and overwrites the
 * cache. Pull to refresh repeats the load. initViews must run before loadBackgroundList, because
 * showBackgrounds writes into the bgImage fields that initViews assigns.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lib.json.core.JsonUtil;

import com.bumptech.glide.Glide;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ChildInfo;
import com.ps.npc.www.model.EmojiListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.List;

public class ListMuenActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout      tempListLayout;
    RelativeLayout      tempSixLayout;
    RelativeLayout      tempSevenLayout;
    /**
     * Covers are filled by list position: entries 0 to 6 go to bg_cover5, bg_cover6, bg_cover0,
     * bg_cover1, bg_cover2, bg_cover4 and bg_cover7, per the lookups in initViews.
     */
    ImageView           bgImage1;
    ImageView           bgImage2;
    ImageView           bgImage3;
    ImageView           bgImage4;
    ImageView           bgImage5;
    ImageView           bgImage6;
    ImageView           bgImage7;
    RelativeLayout      shadeTextLayout;
    RelativeLayout      shadeImageLayout;
    SmartRefreshLayout  refreshLayout;

    @SuppressLint("RestrictedApi")
    private void initViews() {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadBackgroundList();
                // finishRefresh runs right after the request is started, so the spinner stops
                // before the response arrives; the covers update later when it does.
                layout.finishRefresh();
            }
        });
        shadeTextLayout =  findViewById(R.id.temp_text);
        shadeImageLayout =  findViewById(R.id.temp_image);
        tempListLayout =  findViewById(R.id.temp_list);
        tempSixLayout =  findViewById(R.id.temp_six);
        tempSevenLayout =  findViewById(R.id.temp_seven);
        shadeTextLayout.setOnClickListener(this);
        shadeImageLayout.setOnClickListener(this);
        tempListLayout.setOnClickListener(this);
        tempSixLayout.setOnClickListener(this);
        tempSevenLayout.setOnClickListener(this);
        findViewById(R.id.temp_txt).setOnClickListener(this);

        findViewById(R.id.temp_pager3).setOnClickListener(this);
        bgImage7 =    findViewById(R.id.bg_cover7);
        bgImage1 =    findViewById(R.id.bg_cover5);
        bgImage2 =    findViewById(R.id.bg_cover6);
        bgImage3 =  findViewById(R.id.bg_cover0);
        bgImage4 =  findViewById(R.id.bg_cover1);
        bgImage5 =  findViewById(R.id.bg_cover2);
        bgImage6 =  findViewById(R.id.bg_cover4);
        ConfigHelper.getInstance(this).getBoolean("gdtviewtag");

    }

    private void initTitle() {

        findViewById(R.id.back_bt).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_t1)).setText(getString(R.string.home_title3));


    }

    /**
     * The first four entries are required. Entries 4 to 6 are loaded inside the try, so a
     * five-item list sets bgImage1 to bgImage5, then fails at index 5 with the exception logged,
     * leaving bgImage6 and bgImage7 unchanged.
     */
    private void showBackgrounds(List<ChildInfo> data) {
        Glide.with(this).load(data.get(0).image).into(bgImage1);
        Glide.with(this).load(data.get(1).image).into(bgImage2);
        Glide.with(this).load(data.get(2).image).into(bgImage3);
        Glide.with(this).load(data.get(3).image).into(bgImage4);
        try {
            Glide.with(this).load(data.get(4).image).into(bgImage5);
            Glide.with(this).load(data.get(5).image).into(bgImage6);
            Glide.with(this).load(data.get(6).image).into(bgImage7);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBackgroundList() {
        // A stored earlier response lets covers appear before the network answers; any read or
        // parse failure is logged and the network load still runs.
        if (ImageSaver.hasCache(this, "http://app.example/cts/getMuenBgList.php")) {
            try {
                String               res          = ImageSaver.readCache(this, "http://app.example/cts/getMuenBgList.php");
                EmojiListResponse response     = JsonUtil.parseObject(res, EmojiListResponse.class);
                showBackgrounds(response.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same address is always requested, whether or not a cached copy was shown.
        HttpMannanger.getSafeHttp(this, "http://app.example/cts/getMuenBgList.php", new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                try {

                    final EmojiListResponse response = JsonUtil.parseObject(o.toString(), EmojiListResponse.class);
                    // Covers are set on the UI thread through runOnUiThread; parsing and the cache
                    // write stay on the thread that delivers the callback.
                    ListMuenActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBackgrounds(response.data);
                        }
                    });
                    // The cache is written only after a successful parse, so an unparseable
                    // response never replaces the stored copy.
                    ImageSaver.saveCache(ListMuenActivity.this, o.toString(), "http://app.example/cts/getMuenBgList.php");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On failure the covers keep whatever the cache supplied, or stay empty.
            @Override
            public void onBackListenerFailer(Object o) {

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // One Intent is shared; each case sets its own target class before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_bt: {
                finish();
                break;
            }

            case R.id.temp_list: {
                intent.setClass(this, TmepListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.temp_text: {
                intent.setClass(this, ShadeTextListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.temp_seven: {
                intent.setClass(this, TempSevenListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.temp_six: {
                intent.setClass(this, TempSixListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.temp_image: {
                intent.setClass(this, ShadeImageListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.temp_txt: {
                intent.setClass(this, TempTxtListActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.temp_pager3: {
                intent.setClass(this, ImagePakageActivity.class);
                // The light status bar flag is applied again just before the image package screen
                // opens.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                startActivity(intent);
            }

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style is set before the layout is inflated.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_maden);

        initViews();
        // Cover loading needs the views from initViews, so it runs after it.
        loadBackgroundList();

        initTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}

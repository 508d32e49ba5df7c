/*
 * Shows a swipeable list of six-photo templates. onCreate wires a ViewPager to an adapter over
 * pageViews and calls loadData. loadData first renders any cached JSON for the page-6 list URL,
 * then, when a network is available, fetches the same URL and re-renders and re-caches on a
 * response whose isRequest is true. populatePages turns each ImageItem into one page, filling a
 * layout chosen by the item's id with its text, photos and the current date in GMT+08:00. The
 * arrow buttons and SixPageChangeListener share currentPage to step the pager and hide an arrow at
 * either end, and tapping a page's next icon opens the editor activity matching the item's id.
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
import com.ps.npc.www.view.photoview.ScalePhotoView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * @Description 显示图片背景列表
 */

public class TempSixListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Selects which server list to load; it is appended as the page query parameter of the request
     * URL and of the cache key in loadData.
     */
    private final int pageType = 6;
    private ViewPager pager;
    private LinearLayout container;
    private ArrayList<View> pageViews = new ArrayList<>();
    private ViewPagerAdapter adapter;
    /**
     * Text passed in under intentkey_value_s; when non-empty it replaces each template's own text
     * and is forwarded to the editor activity.
     */
    private String extraText;
    ImageView nextButton;
    ImageView prevButton;
    /**
     * 当前页面
     */
    private int currentPage;
    /**
     * Template view of the item being built; populatePages reassigns it on every loop pass, so
     * after a build it holds the last page's template.
     */
    View currentItemView;
    /**
     * Counts page changes since the last ad attempt; SixPageChangeListener resets it to zero only
     * when the ad flag is on at the fifth change.
     */
    int pageSelectCount = 0;

    private void initViews() {
        findViewById(R.id.return_main).setOnClickListener(this);
        TextView titleView = findViewById(R.id.actionbar_title);
        String mtxt = getString(R.string.title_free);
        titleView.setText(mtxt);
    }

    /**
     * Rebuilds every page from data. Old pages and the views in container are dropped, then each
     * item gets a temp_lst_item page whose inner temp_item_ll holds the filled template, and the
     * list is handed to the adapter. A NumberFormatException from a non-numeric id, or any other
     * failure outside the inner try, ends the loop early; the catch then only notifies the adapter
     * and never calls setViews.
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
                // Item ids 0 to 6 pick the layouts temp_six1 to temp_six7, so id "3" inflates
                // temp_six4; any other number falls back to temp_item.
                switch (Integer.parseInt(j.id)) {
                    case 0:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_six1, null);
                        break;
                    case 1:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_six2, null);
                        break;
                    case 2:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_six3, null);
                        break;
                    case 3:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_six4, null);
                        break;
                    case 4:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_six5, null);
                        break;
                    case 5:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_six6, null);
                        break;
                    case 6:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_six7, null);
                        break;
                    default:
                        currentItemView = getLayoutInflater().inflate(R.layout.temp_item, null);
                        break;
                }

                if (currentItemView != null) {
                    EditText editText = currentItemView.findViewById(R.id.temp_item_et);
                    editText.setText(j.txt);
                    // The item's own text shows unless the caller supplied extraText, which then
                    // wins on every page.
                    if (!TextUtils.isEmpty(extraText)) {
                        editText.setText(extraText);
                    }
                    editText.setCursorVisible(false);

                    ImageView photo_text_preview = currentItemView.findViewById(R.id.photo_text_preview);
                    ScalePhotoView photo_text_big = currentItemView.findViewById(R.id.photo_text_big);


                    // The first image (index 0) feeds both the circle-cropped preview and the
                    // full-size ScalePhotoView. An item without a first image throws here, the
                    // outer catch handles it, and no later pages are built.
                    Uri uri = Uri.parse(j.imgName.arr.get(0).imgPath);
                    Glide.with(this).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(photo_text_preview);

                    Glide.with(this).load(j.imgName.arr.get(0).imgPath).into(photo_text_big);

                    // The date fields come from the helpers below and are computed in GMT+08:00 at
                    // build time.
                    TextView tv_xingqi = currentItemView.findViewById(R.id.tv_xingqi);
                    TextView tv_date = currentItemView.findViewById(R.id.tv_date);
                    TextView tv_year = currentItemView.findViewById(R.id.tv_year);
                    tv_xingqi.setText(getWeekdayText());
                    tv_year.setText(getYearText());
                    tv_date.setText(getDateText());

                    // Images 1 to 5 fill iv_photo2 to iv_photo6. The template is attached to its
                    // page only after all five load calls succeed. An item with fewer than six
                    // images therefore throws before addView, its page stays without a template,
                    // and the loop goes on to the next item.
                    try {
                        ScalePhotoView iv_photo2 = currentItemView.findViewById(R.id.iv_photo2);
                        Glide.with(this).load(j.imgName.arr.get(1).imgPath).into(iv_photo2);

                        ScalePhotoView iv_photo3 = currentItemView.findViewById(R.id.iv_photo3);
                        Glide.with(this).load(j.imgName.arr.get(2).imgPath).into(iv_photo3);

                        ScalePhotoView iv_photo4 = currentItemView.findViewById(R.id.iv_photo4);
                        Glide.with(this).load(j.imgName.arr.get(3).imgPath).into(iv_photo4);

                        ScalePhotoView iv_photo5 = currentItemView.findViewById(R.id.iv_photo5);
                        Glide.with(this).load(j.imgName.arr.get(4).imgPath).into(iv_photo5);

                        ScalePhotoView iv_photo6 = currentItemView.findViewById(R.id.iv_photo6);
                        Glide.with(this).load(j.imgName.arr.get(5).imgPath).into(iv_photo6);
                        cotnainer.addView(currentItemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                ImageView next = item.findViewById(R.id.temp_item_next);
                TextView textView = item.findViewById(R.id.title_temp_txt);
                // The item is stored on the view's tag so the click handler can read which
                // template was tapped.
                next.setTag(j);
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ImageItem tag = (ImageItem) v.getTag();
                            Intent tempintent = new Intent();
                            switch (Integer.parseInt(tag.id)) {
                                default:
                                    tempintent.setClassName(TempSixListActivity.this, "com.ps.npc.www.ui.temp.TempSix" + (Integer.parseInt(tag.id) + 1) + "Activity");
                                    break;
                            }
                            // Both extras use the keys this activity reads, so the editor receives
                            // the item and the same override text.
                            tempintent.putExtra("intentkey_value_j", tag);
                            tempintent.putExtra("intentkey_value_s", extraText);
                            startActivity(tempintent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(TempSixListActivity.this, "请从应用市场更新到最新版本", Toast.LENGTH_LONG);
                        }

                    }
                });

                RelativeLayout gdt_ad_container = item.findViewById(R.id.gdt_ad_container);

                pageViews.add(item);
            }
            // setViews hands the rebuilt list to the adapter before notifyDataSetChanged, so the
            // pager redraws with the new pages.
            adapter.setViews(pageViews);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Renders cached data first so the pager fills without waiting on the network, then refreshes
     * from the server. A cache read or parse failure is swallowed and the request still runs; with
     * no network, only the cached pages, if any, remain.
     */
    public void loadData() {
        if (ImageSaver.hasCache(this, "http://server.example/cts/getSixImageBgList.php?page=" + pageType)) {
            // 先从缓存中读取
            try {
                String json = ImageSaver.readCache(this, "http://server.example/cts/getSixImageBgList.php?page=" + pageType);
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
        // Both failure callbacks are empty, leaving whatever the cache produced on screen.
        HttpMannanger.getSafeHttp(this, "http://server.example/cts/getSixImageBgList.php?page=" + pageType, new HttpCallBack() {

            @Override
            public void onBackListenerSuceesse(Object arg) {
                try {
                    ListResponse res = JsonUtil.parseObject(arg.toString(), ListResponse.class);
                    // The raw body is cached below only when isRequest is true.
                    if (res.isRequest) {
                        // A response whose isRequest is false changes nothing on screen.
                        List<ImageItem> data = res.data;
                        populatePages(data);
                        // 缓存成功的请求
                        ImageSaver.saveCache(TempSixListActivity.this, arg.toString(), "http://server.example/cts/getSixImageBgList.php?page=" + pageType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackListenerSafeNetError(Object arg) {
            }

            @Override
            public void onBackListenerFailer(Object arg) {
            }

        });
    }

    /**
     * Calendar months are zero-based, hence the +1; on 5 March in GMT+08:00 this returns "3 / 5".
     */
    public String getDateText() {
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar = Calendar.getInstance(tz);
        return (calendar.get(Calendar.MONTH) + 1) + " / " + calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array;
     * Wednesday gives 4 - 1 = 3, which is "Wed". The clamp keeps the index from dropping below
     * zero.
     */
    public String getWeekdayText() {
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar = Calendar.getInstance(tz);
        String[] weekdays = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        index = index < 0 ? 0 : index;
        return weekdays[index];
    }

    /**
     * Returns the calendar year in GMT+08:00 as a decimal string.
     */
    public String getYearText() {
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar = Calendar.getInstance(tz);
        String year = calendar.get(Calendar.YEAR) + "";
        return year;
    }


    /**
     * The arrows step the pager from currentPage, which SixPageChangeListener keeps in sync.
     * ViewPager clamps a target past either end, and return_main closes the screen.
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
     * extraText and the adapter must be set before loadData, because a cached list is rendered
     * synchronously inside it and populatePages reads both.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.common_viewage_fg_layout_drawer);

        // A missing extra becomes an empty string, which populatePages treats as no override.
        extraText = getIntent().hasExtra("intentkey_value_s") ? getIntent().getStringExtra("intentkey_value_s") : "";

        pager = findViewById(R.id.temp_item_viewpager);
        container = findViewById(R.id.temp_item_viewgroup);
        nextButton = findViewById(R.id.temp_item_switch_next);
        prevButton = findViewById(R.id.temp_item_switch_prev);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        pager.addOnPageChangeListener(new SixPageChangeListener());
        adapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(adapter);
        loadData();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity but is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 分页条目监听
     */
    public class SixPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Records the position for the arrow buttons, then shows each arrow only when a page
            // exists in its direction; with 4 pages, position 3 hides next and position 0 hides
            // prev.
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
            // The ad starts only when the gdtviewtag config flag is on at exactly the fifth
            // change. The counter resets only then, so while the flag is off it keeps counting
            // past 5.
            if (ConfigHelper.getInstance(TempSixListActivity.this).getBoolean("gdtviewtag") &&
                    pageSelectCount == 5) {
                AdManager.getInstance().initAd(TempSixListActivity.this);
                pageSelectCount = 0;
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}

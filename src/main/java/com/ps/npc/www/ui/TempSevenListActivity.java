/*
 * Shows a pager of seven-image date templates fetched as JSON. A cached reply is bound first, and
 * then, when the network is up, a fresh reply rebinds the pages and replaces the cache. bindPages
 * turns each ImageItem into a card: it picks a layout from the numeric id, fills the title, loads
 * the images with Glide and stamps today's date in UTC+8. Each card's edit button opens an editor
 * activity whose class name is built from that id. A page listener tracks the current page for the
 * arrow buttons and counts page selections to trigger ads.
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

import com.alibaba.fastjson.JSON;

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
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TempSevenListActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private int currentPage;
    private LinearLayout indicatorLayout;
    /**
     * One card view per ImageItem. The adapter is built on this list in onCreate, and bindPages
     * clears and refills it.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * Sent as the page query value, so the request always asks for page 3.
     */
    private final int pageLimit = 3;
    ImageView nextButton;
    ImageView prevButton;
    /**
     * Scratch holder for the template layout of the item being bound; each loop pass overwrites
     * it.
     */
    View pageView;


    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.grid_title6));
    }


    @SuppressLint("NewApi")
    private void bindPages(List<ImageItem> indexitemlist) {
        try {

            pageViews.clear();
            indicatorLayout.removeAllViews();

            Log.i("aa", indexitemlist.size() + "===========data.size()======");

            List<ImageItem> data = indexitemlist;
            for (ImageItem index : data) {

                View view = getLayoutInflater().inflate(R.layout.c_list_item, null);

                ImageView iconView = (ImageView) view.findViewById(R.id.image);

                LinearLayout cainesing_svafview = (LinearLayout) view.findViewById(R.id.caineheboTwoWeek_svgafview);
                // Ids 0 to 6 pick the layouts seven1 to seven7; any other number falls back to
                // card_tmp_page0.
                switch (Integer.parseInt(index.id)) {
                    case 0:
                        this.pageView = getLayoutInflater().inflate(R.layout.seven1, null);
                        break;
                    case 1:
                        this.pageView = getLayoutInflater().inflate(R.layout.seven2, null);
                        break;
                    case 2:
                        this.pageView = getLayoutInflater().inflate(R.layout.seven3, null);
                        break;
                    case 3:
                        this.pageView = getLayoutInflater().inflate(R.layout.seven4, null);
                        break;
                    case 4:
                        this.pageView = getLayoutInflater().inflate(R.layout.seven5, null);
                        break;
                    case 5:
                        this.pageView = getLayoutInflater().inflate(R.layout.seven6, null);
                        break;
                    case 6:
                        this.pageView = getLayoutInflater().inflate(R.layout.seven7, null);
                        break;

                    default:
                        this.pageView = getLayoutInflater().inflate(R.layout.card_tmp_page0, null);
                        break;
                }


                EditText textView = null;
                if (pageView != null) {
                    textView = (EditText) pageView.findViewById(R.id.titleTxt);
                    textView.setText(index.txt);
                    // A non-empty intentkey_value_s extra replaces every item's own text, so all
                    // cards show the caller's text.
                    if (!TextUtils.isEmpty(sourceValue)) {
                        textView.setText(sourceValue);
                    }
                    textView.setCursorVisible(false);

                    ImageView imageView = (ImageView) pageView.findViewById(R.id.bgImage);
                    ScalePhotoView centerImageView = (ScalePhotoView) pageView.findViewById(R.id.centerImage);

                    // The first image fills both the round-cropped background and the centre
                    // image.
                    Uri path = Uri.parse(index.imgName.arr.get(0).imgPath);
                    Glide.with(TempSevenListActivity.this)
                            .load(path)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(imageView);

                    Glide.with(TempSevenListActivity.this)
                            .load(index.imgName.arr.get(0).imgPath)
                            .into(centerImageView);

                    TextView weekTxt = (TextView) pageView.findViewById(R.id.weekTxt);
                    TextView datetxt = (TextView) pageView.findViewById(R.id.dateTxt);
                    TextView yearTxt = (TextView) pageView.findViewById(R.id.yearTxt);
                    weekTxt.setText(getWeekdayText());
                    yearTxt.setText(getYearText());

                    datetxt.setText(getDateText());


                    cainesing_svafview.addView(pageView);
                    // Images 1 to 6 load in order, and the first missing index ends the block.
                    // With three images, for example, PngImg2 and PngImg3 load, get(3) throws, and
                    // PngImg4 to PngImg7 stay empty.
                    try {
                        ScalePhotoView cainesingcenterImageView1 = (ScalePhotoView) pageView.findViewById(R.id.PngImg2);
                        Glide.with(TempSevenListActivity.this)
                                .load(index.imgName.arr.get(1).imgPath)
                                .into(cainesingcenterImageView1);


                        ScalePhotoView cainesingcenterImageView2 = (ScalePhotoView) pageView.findViewById(R.id.PngImg3);
                        Glide.with(TempSevenListActivity.this)
                                .load(index.imgName.arr.get(2).imgPath)
                                .into(cainesingcenterImageView2);

                        ScalePhotoView cainesingcenterImageView3 = (ScalePhotoView) pageView.findViewById(R.id.PngImg4);
                        Glide.with(TempSevenListActivity.this)
                                .load(index.imgName.arr.get(3).imgPath)
                                .into(cainesingcenterImageView3);

                        ScalePhotoView cainesingcenterImageView4 = (ScalePhotoView) pageView.findViewById(R.id.PngImg5);
                        Glide.with(TempSevenListActivity.this)
                                .load(index.imgName.arr.get(4).imgPath)
                                .into(cainesingcenterImageView4);

                        ScalePhotoView cainesingcenterImageView5 = (ScalePhotoView) pageView.findViewById(R.id.PngImg6);
                        Glide.with(TempSevenListActivity.this)
                                .load(index.imgName.arr.get(5).imgPath)
                                .into(cainesingcenterImageView5);

                        ScalePhotoView cainesingcenterImageView6 = (ScalePhotoView) pageView.findViewById(R.id.PngImg7);
                        Glide.with(TempSevenListActivity.this)
                                .load(index.imgName.arr.get(6).imgPath)
                                .into(cainesingcenterImageView6);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }


                final ImageView editButton = (ImageView) view.findViewById(R.id.btnEdit);
                TextView bottomTxt = (TextView) view.findViewById(R.id.tempname);

                // The tag carries the item into the shared-shape listener, which reads it back
                // from the clicked view.
                editButton.setTag(index);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ImageItem imgItem = (ImageItem) v.getTag();
                            Intent intent = new Intent();
                            Integer.parseInt(imgItem.id);
                            // The editor class is chosen by name: id "2" opens TempSeven3Activity.
                            // A class that does not exist makes startActivity throw, and the catch
                            // shows a toast instead.
                            intent.setClassName(TempSevenListActivity.this, "com.ps.npc.www.ui.temp.TempSeven" + (Integer.parseInt(imgItem.id) + 1) + "Activity");
                            intent.putExtra("intentkey_value_j", imgItem);
                            intent.putExtra("intentkey_value_s", sourceValue);

                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ToastUtil.show(TempSevenListActivity.this, "请从应用市场更新到最新版本", Toast.LENGTH_LONG);
                        }


                    }
                });
                RelativeLayout mRootView = (RelativeLayout) view.findViewById(R.id.root_view);
                pageViews.add(view);
            }

            adapter.setViews(pageViews);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
            adapter.notifyDataSetChanged();
        }


    }

    private String sourceValue;

    /**
     * The URL doubles as the cache key. The cached copy is bound at once so the pager is not empty
     * while the request runs. Without a network, only the cached pages are shown.
     */
    public void loadData() {


        String url = "http://app.example/cts/getSevenImageBgList.php?page=" + pageLimit;
        if (ImageSaver.hasCache(TempSevenListActivity.this, url)) {

            try {
                ListResponse respon = JSON.parseObject(ImageSaver.readCache(TempSevenListActivity.this, url), ListResponse.class);
                bindPages(respon.data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        if (!NetworkUtil.getInstance().isNetworkAvailable(this)) return;
        HttpMannanger.getSafeHttp(TempSevenListActivity.this, url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object result) {
                try {

                    ListResponse respon = JSON.parseObject(result.toString(), ListResponse.class);

                    // Pages are rebound, and the reply cached, only when isRequest is true.
                    if (respon.isRequest == true) {

                        bindPages(respon.data);
                        // The reply is cached only after bindPages returns, so a reply that fails
                        // to parse is not saved.
                        ImageSaver.saveCache(TempSevenListActivity.this, result.toString(), url);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBackListenerFailer(Object result) {
                ToastShowUtil.toast(TempSevenListActivity.this, result.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object result) {
                ToastShowUtil.toast(TempSevenListActivity.this, result.toString());
            }
        });
    }

    public String getDateText() {
        //今天的日期
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));//获取东八区时间
        // MONTH is zero-based, hence the +1; March 5 gives "3 / 5".
        String s = "" + (calendar.get(Calendar.MONTH) + 1) + " / " + calendar.get(Calendar.DAY_OF_MONTH);
        return s;
    }

    public String getWeekdayText() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        String[] week = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}; //一周中每一天所对应的值
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Wednesday (4) maps to index 3, "Wed". The
        // clamp keeps the index at 0 or above.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return week[index < 0 ? 0 : index];
    }


    public String getYearText() {
        //今天的日期
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));//获取东八区时间
        String s = "" + (calendar.get(Calendar.YEAR));
        return s;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;

            case R.id.prev:
                // The arrows are hidden at either end by the page listener, so this stays within
                // the pages.
                viewPager.setCurrentItem(currentPage - 1);
                break;

            case R.id.next:
                viewPager.setCurrentItem(currentPage + 1);
                break;
        }
    }


    /**
     * Counts page selections since the last ad. It resets only when the gdtviewtag flag is on and
     * the count reaches 5, so with the flag off it keeps growing.
     */
    int pageCounter;

    @SuppressWarnings("deprecation")
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int newPage) {
            currentPage = newPage;
            if (newPage != 0) {
                prevButton.setVisibility(View.VISIBLE);
            } else {
                prevButton.setVisibility(View.GONE);
            }
            if (newPage == adapter.getCount() - 1) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
            pageCounter++;
            if (ConfigHelper.getInstance(TempSevenListActivity.this).getBoolean("gdtviewtag")) {
                if (pageCounter == 5) {
                    AdManager.getInstance().initAd(TempSevenListActivity.this);
                    pageCounter = 0;
                }
            }
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_list_layot);
        initViews();
        // Read before loadData because bindPages uses it for every card's title.
        sourceValue = getIntent().hasExtra("intentkey_value_s") ? getIntent().getStringExtra("intentkey_value_s") : "";

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);

        nextButton = (ImageView) findViewById(R.id.next);
        prevButton = (ImageView) findViewById(R.id.prev);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // The adapter must exist before loadData, since bindPages calls setViews and
        // notifyDataSetChanged on it.
        adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);


        loadData();
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                TempSevenListActivity.this.finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}

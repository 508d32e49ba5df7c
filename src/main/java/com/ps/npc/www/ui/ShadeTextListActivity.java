/*
 * Shows a swipeable pager with one page per item from a remote list, and opens an editor when a
 * page's button is tapped. Each page layers the item's image, its shade image and its text.
 * loadShadeTextList first renders any cached copy of the list. If the network is up, it then
 * fetches a fresh copy behind a progress dialog and hands it to populateList, which rebuilds every
 * page inside the views list that the pager adapter shares. PageChangeListener tracks the current
 * page for the arrow buttons and counts page turns to trigger an ad.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.jyx.uitl.NetworkUtil;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.adapter.ViewPagerAdapter;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.ui.temp.ShadeSvgaImageActivity;
import com.ps.npc.www.view.ProgressDialog;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShadeTextListActivity extends AppCompatActivity implements View.OnClickListener{


    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Index of the selected page, written only by onPageSelected and read by the prev and next
     * arrows.
     */
    private int currentPage;
    private LinearLayout container;
    /**
     * The same list instance is given to ViewPagerAdapter in initPager and again through setViews,
     * so populateList clears and refills it in place.
     */
    private ArrayList<View> views=new ArrayList<View>();
    /**
     * Also serves as the ImageSaver cache key, so the cached list and the live list are tied to
     * this endpoint.
     */
    String listUrl= "http://api.service.example/cts/getShadeTextList.php";
    ProgressDialog loadingDialog;
    ImageView prevButton;
    ImageView nextButton;
    View shadeView;
    /**
     * Page turns since the last ad; reset to zero only when an ad is actually shown.
     */
    int pageSwitchCount;
    /**
     * The null check lets this run even if showDialog never created a dialog.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initViews(){
        findViewById(R.id.register_back).setOnClickListener(ShadeTextListActivity.this);
        TextView titleView=findViewById(R.id.title_name);
        titleView.setText("文字");
    }
    private void loadShadeTextList(){
        // 先显示缓存的列表
        if (ImageSaver.hasCache(ShadeTextListActivity.this, listUrl)) {
            ListResponse response = JSON.parseObject(ImageSaver.readCache(ShadeTextListActivity.this, listUrl), ListResponse.class);
            if (response.isRequest) {
                // populateList rethrows any failure as a RuntimeException; catching it here keeps
                // a bad cache from stopping the network fetch below.
                try {
                    populateList(response.data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Without a connection, the cached pages, if any, are all the user gets, and no dialog is
        // shown.
        if (!NetworkUtil.getInstance().isNetworkAvailable(ShadeTextListActivity.this)) {
            return;
        }
        showDialog();

        HttpMannanger.getSafeHttp(this, listUrl, new HttpCallBack() {

            @Override
            public void onBackListenerSuceesse(Object result) {
                dismissDialog();
                try {
                    ListResponse response = JSON.parseObject(result.toString(), ListResponse.class);
                    if (response.isRequest){
                        populateList(response.data);
                        // The cache is overwritten only after the response parsed, had isRequest
                        // set and built its pages, so a rejected or broken response never replaces
                        // the last good list.
                        ImageSaver.saveCache(ShadeTextListActivity.this, result.toString(), listUrl);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    // Any parse or page-building failure, including the RuntimeException from
                    // populateList, appears as a toast carrying the exception message.
                    ToastShowUtil.toast(ShadeTextListActivity.this, ex.getMessage());
                }

            }

            @Override
            public void onBackListenerSafeNetError(Object result) {
                dismissDialog();
                ToastShowUtil.toast(ShadeTextListActivity.this, result.toString());
            }

            // 请求失败
            @Override
            public void onBackListenerFailer(Object result) {
                dismissDialog();
                ToastShowUtil.toast(ShadeTextListActivity.this, result.toString());
            }
        });
    }
    @SuppressLint("NewApi")
    private void populateList(List<ImageItem> items){
        try{
            // Clearing first keeps a second call, for example network data arriving after cached
            // data, from appending duplicate pages.
            views.clear();
            container.removeAllViews();
            for (ImageItem item:items){

                View view=getLayoutInflater().inflate(R.layout.layout_shadetext_color_item,null);
                ImageView pic=(ImageView) view.findViewById(R.id.shade_item_pic);
                LinearLayout svgaContainer=(LinearLayout)view.findViewById(R.id.shade_item_Container);
                shadeView=getLayoutInflater().inflate(R.layout.shade_textview, null);
                if(shadeView!=null) {
                    ImageView bgImg = (ImageView) shadeView.findViewById(R.id.shade_bg_image);
                    ImageView fgImg=(ImageView)shadeView.findViewById(R.id.shade_on_front);
                    TextView textView=(TextView)shadeView.findViewById(R.id.textView);
                    CardView shadeViewContainer = (CardView) shadeView.findViewById(R.id.shade_img_main_item);
                    Glide.with(this).load(item.image).into(bgImg);
                    Glide.with(this).load(item.shade_image).into(fgImg);
                    textView.setText(item.txt);

                    svgaContainer.addView(shadeView);
                }
                RelativeLayout buttonContainer=(RelativeLayout)view.findViewById(R.id.shade_item_buttonConainer);
                ImageView button=(ImageView)view.findViewById(R.id.shade_item_button_relocate);
                // The click listener reads the item back from the view's tag instead of capturing
                // the loop variable.
                button.setTag(item);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ImageItem tag=(ImageItem)v.getTag();
                            Intent shadeEdit = new Intent();
                            shadeEdit.setClass(ShadeTextListActivity.this, editorFor(tag));
                            shadeEdit.putExtra("name", tag);
                            startActivity(shadeEdit);
                            recordTextUse(tag.id);
                        }catch (Exception ex){
                            ex.printStackTrace();
                            ToastUtil.show(ShadeTextListActivity.this, getString(R.string.add_image_failed), Toast.LENGTH_LONG);
                        }

                    }
                });
                views.add(view);
            }
            adapter.setViews(views);
            adapter.notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
            adapter.notifyDataSetChanged();
            throw new RuntimeException(ex);
        }


    }
    /**
     * The screen that edits a tapped item.
     */
    Class<?> editorFor(ImageItem item) {
        // The item argument is not consulted; every item opens the same editor screen.
        return ShadeSvgaImageActivity.class;
    }

    private void initPager(){
        viewPager=(ViewPager)findViewById(R.id.shadecolor_prev_viewPager);
        container=(LinearLayout)findViewById(R.id.shadecolor_dotcontainer);
        nextButton=(ImageView)findViewById(R.id.shade_next_button) ;
        prevButton=(ImageView)findViewById(R.id.shade_prev_button);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        adapter=new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);

    }
    private void showDialog() {
        // Returning early keeps a second load from stacking another dialog over a visible one.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new ProgressDialog(ShadeTextListActivity.this, R.style.Theme_AppCompat_Light_Dialog);
        loadingDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        // The width is changed after show(), which stretches the dialog to the display's full
        // width.
        WindowManager.LayoutParams lp = loadingDialog.getWindow()
                .getAttributes();
        lp.width = display.getWidth(); // 设置宽度,是全屏
        loadingDialog.getWindow().setAttributes(lp);
    }
    public void recordTextUse(String resId){
        Map<String, String> map = new HashMap<>();
        map.put("ResId", resId);
        // No callback is passed, so the outcome of the count update is not handled here.
        HttpMannanger.getSafeFromPost(this, "https://api.service.example/cts/addTxtUseConut.php", map, null);
    }

    // 页面数据初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.layout_shadetext_color_pager);
        // initPager must run first, because loadShadeTextList can call populateList straight from
        // the cache, and that needs adapter and container to be set.
        initPager();
        loadShadeTextList();
        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_back:
                finish();
                break;
            case R.id.shade_prev_button:
                // Steps one page from the last index reported by onPageSelected; the arrow that
                // would leave the range is hidden on the first and last pages.
                viewPager.setCurrentItem(currentPage-1);
                break;
            case R.id.shade_next_button:
                viewPager.setCurrentItem(currentPage + 1);
                break;


        }
    }
    public class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            currentPage=arg0;

            // Example with three pages: index 0 hides prev, index 2 equals getCount()-1 and hides
            // next, and index 1 shows both.
            if (arg0!=0){
                prevButton.setVisibility(View.VISIBLE);
            }else{
                prevButton.setVisibility(View.GONE);
            }
            if (arg0==adapter.getCount()-1){
                nextButton.setVisibility(View.GONE);
            }else {
                nextButton.setVisibility(View.VISIBLE);
            }
            pageSwitchCount++;
            // 每翻页 5 次展示一次广告
            if(ConfigHelper.getInstance(ShadeTextListActivity.this).getBoolean("gdtviewtag")&&pageSwitchCount==5){
                AdManager.getInstance().initAd(ShadeTextListActivity.this);
                pageSwitchCount=0;
            }
        }
    }
}

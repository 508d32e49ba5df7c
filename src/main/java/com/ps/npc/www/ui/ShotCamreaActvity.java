/*
 * Fetches a list of items from AppConstants.typeUrl, fills a horizontal thumbnail strip and a
 * pager holding one TypeInfoFragment per item, and keeps the two in step when a thumbnail is
 * tapped. Each fragment gets this activity as its ItemLongClickListener. onItemLongClick plays the
 * item's SVGA animation in svgaView and counts plays so an ad shows every fourth one. The request
 * is started from initViews during onCreate, so the strip and pager stay empty until the response
 * arrives.
 */
package com.ps.npc.www.ui;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;

import com.jyx.uitl.ConfigHelper;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.ad.NativeAdLoader;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.fragments.TypeInfoFragment;
import com.ps.npc.www.listeners.ItemLongClickListener;
import com.ps.npc.www.state.ActivityHolder;
import com.ps.npc.www.view.HorizontalListView;
import com.ps.npc.www.view.MyViewpage;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShotCamreaActvity extends AppCompatActivity implements  SurfaceTexture.OnFrameAvailableListener, ItemLongClickListener{


    ImageView previewImage;
    SVGAImageView svgaView;
    HorizontalListView thumbList;
    com.ps.npc.www.adapter.SelectableTextAdapter thumbAdapter;
    private FragmentListAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private List<ImageItem> items=new ArrayList<ImageItem>();
    MyViewpage viewPager;
    private ActivityHolder helper;
    int playCount;
    /**
     * Static, so it is shared by every instance of this screen; finish resets it to false.
     */
    private static boolean isRunning = false;


    /**
     * True only between a successful parse and the next playSvga call or parse error.
     */
    boolean svgaPlaying;
    public String defaultUrl = "http://files.service.example/xxx_小鹿.svga";
    ImageItem currentItem;
    /**
     * 填充数据
     */
    private void setupPages(List<ImageItem> list) {

        try {
            thumbAdapter.setData(list);
            thumbAdapter.notifyDataSetChanged();

            fragments = new ArrayList<Fragment>();
            for (int i = 0; i < list.size(); i++) {
                TypeInfoFragment typeFragment = new TypeInfoFragment();
                typeFragment.setListener(this);
                Bundle args = new Bundle();
                args.putString("path", list.get(i).id);
                args.putInt("index", i);
                typeFragment.setArguments(args);
                fragments.add(typeFragment);
            }
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            pagerAdapter.notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
        }



    }
    private void showBannerAd(){
        LinearLayout adsContainer = (LinearLayout) findViewById(R.id.banner_container);
        NativeAdLoader adLoader = new NativeAdLoader();
        adLoader.showNativeAd(adsContainer,this,"YOUR_CAMERA_AD_POSITION_ID");
    }




    /**
     * 加载类型列表
     */
    private void loadSvgaList() {
        // Parse failures are only printed, while network and request failures show their message
        // in a toast.
        HttpMannanger.getSafeHttp(ShotCamreaActvity.this, AppConstants.typeUrl, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object result) {
                try {
                    ListResponse listResponse = JSON.parseObject(result.toString(),ListResponse.class);
                    List<ImageItem> typeInfos = listResponse.data;
                    setupPages(typeInfos);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void onBackListenerSafeNetError(Object result) {
                ToastShowUtil.toast(ShotCamreaActvity.this, result.toString());
            }

            // 请求失败
            @Override
            public void onBackListenerFailer(Object result) {

                ToastShowUtil.toast(ShotCamreaActvity.this, result.toString());
            }
        });
    }
    private void initViews(){


         previewImage=(ImageView)findViewById(R.id.show_image);
         svgaView=(SVGAImageView)findViewById(R.id.camrea_svga);

        viewPager=(MyViewpage)findViewById(R.id.render_preview_viewPager);

        thumbList=(HorizontalListView) findViewById(R.id.image_thumb_list);

        // items starts empty, so the strip shows nothing until setupPages replaces the adapter
        // data.
        items.clear();


        thumbAdapter=new com.ps.npc.www.adapter.SelectableTextAdapter();
        thumbAdapter.setContext(this);
        thumbAdapter.setData(items);
        thumbList.setAdapter(thumbAdapter);
        thumbAdapter.notifyDataSetChanged();
        thumbList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pager index and thumbnail position use the same numbering because setupPages
                // builds the fragments in list order.
                viewPager.setCurrentItem(position);
                thumbAdapter.setSelectedPosition(position);
            }
        });

        loadSvgaList();
    }
    /**
     * Parses the SVGA file at the given URL asynchronously and, on success, wraps it in a drawable
     * and starts it in svgaView; an empty or null url returns at once.
     */
    public void playSvga(String url) {
        Log.i("dd", "====showDrawIngSvgaViewAnim===" + defaultUrl);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Cleared before parsing so it does not report the previous animation while the new one
        // loads.
        svgaPlaying = false;
        SVGAParser parser = new SVGAParser(ShotCamreaActvity.this);
        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity SVGAVideoEntity) {
                    Log.i("dd", "===onComplete====");
                    svgaPlaying = true;
                    SVGADrawable drawable = new SVGADrawable(SVGAVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    Log.i("dd", "===onError====");
                    svgaPlaying = false;

                }
            });
            // A fresh callback replaces the previous one on every call, and all its handlers are
            // empty.
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }
                @Override
                public void onFinished() {

                }
                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            svgaPlaying = false;
            Log.i("dd", "===Exception====" + e.getMessage());
        }
    }
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

    }




    @Override
    public void finish() {
        super.finish();
        isRunning = false;
        App.clearPaths();

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.main_camerapage);
        helper=new ActivityHolder(this);
        initViews();
        showBannerAd();
    }



    @Override
    public void onItemLongClick(ImageItem item) {
        playSvga(item.respath);
        try {
            Integer.parseInt(item.type);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        currentItem=item;
        playCount++;
        // 每播放 4 次展示一次广告
        if(ConfigHelper.getInstance(ShotCamreaActvity.this).getBoolean("gdtviewtag")&&playCount==4){
            AdManager.getInstance().initAd(ShotCamreaActvity.this);
            playCount=0;
        }

    }
}

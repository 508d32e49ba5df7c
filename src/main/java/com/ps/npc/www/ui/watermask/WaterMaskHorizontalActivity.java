/*
 * Runs the horizontal watermark editor, which has a background image, a switchable overlay layout,
 * a layer of added stickers and text tables, and a two-page picker. Listeners registered with this
 * activity send integer codes to onDataChanged and onItemChanged. Those codes open the image
 * picker, switch picker pages, add layers or set colours. Picks and crops come back through
 * onActivityResult in chains of request codes, and the last step loads a background or adds a
 * sticker. defaultColor and selectedColor keep the chosen colours so each layout switch can apply
 * them again.
 */
package com.ps.npc.www.ui.watermask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.jyx.uitl.ImageSaver;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ViewPagerAdapter;
import com.ps.npc.www.adapter.select.IconSelectAdapter;
import com.ps.npc.www.adapter.select.ResourceIconAdapter;
import com.ps.npc.www.model.watermark.HomeImageItem;
import com.ps.npc.www.model.watermark.ColorItem;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.listeners.ResultListener;
import com.ps.npc.www.ui.BaseActivity;
import com.ps.npc.www.ui.FaceCropImgActivity;
import com.ps.npc.www.ui.PreVeiwActivity;
import com.ps.npc.www.view.DeleteListener;
import com.ps.npc.www.view.watermaskview.BaseHorizontalRelativieLayoutView;
import com.ps.npc.www.view.watermaskview.DataListener;
import com.ps.npc.www.view.watermaskview.ImageBgHorizontalView;
import com.ps.npc.www.view.watermaskview.ImageChildHorizontalView;
import com.ps.npc.www.view.watermaskview.ImageHorizontalToolBarView;
import com.ps.npc.www.view.watermaskview.MoreToolUiView;
import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;
import com.ps.npc.www.view.watermaskview.ScaleLayout;
import com.ps.npc.www.view.watermaskview.TouchTableView;
import com.tdpanda.npclib.www.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WaterMaskHorizontalActivity extends BaseActivity implements DataListener, DeleteListener, OnDeleteViewClickListener {
    /**
     * btmLayout is what onDataChanged code 2 draws into a bitmap for saving and preview.
     */
    @BindView(R.id.btmLayout)
    View btmLayout;
    @BindView(R.id.imgChildLayout)
    ImageChildHorizontalView imgChildLayout;
    @BindView(R.id.toolview)
    ImageHorizontalToolBarView toolview;
    @BindView(R.id.mImageBgView)
    ImageBgHorizontalView mImageBgView;
    /**
     * Holds the layers the user adds: ScaleLayout stickers from addScaleLayout and TouchTableView
     * tables from code 99. callBack and deleteviewonclick remove them from here again.
     */
    @BindView(R.id.resChildView)
    BaseHorizontalRelativieLayoutView resChildView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Set by callBack when a TextView reports itself. Request 600 writes returned text into it, and
     * nothing is written while it is still null.
     */
    TextView selectedTextView;
    /**
     * Filled once by initChildList with five layout thumbnails. List position n selects layout
     * type n+1.
     */
    List<HomeImageItem> imageItems = new ArrayList<>();
    /**
     * Primary colour, applied again after every layout switch. It starts as white and is replaced
     * by code 0 of onItemChanged.
     */
    int defaultColor = Color.parseColor("#ffffff");
    /**
     * Secondary colour, where 0 means none was chosen, so layout switches skip it. A chosen value
     * of exactly 0 (fully transparent black) therefore counts as none.
     */
    int selectedColor = 0;

    private ArrayList<View> pageViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_watermask_horizontal;
    }

    @Override
    public void initView() {
        // Static flag shared with WaterControlActivity. It is 1 while this activity exists, and
        // onDestroy puts back 0.
        WaterControlActivity.layoutMode = 1;
        // Flag and mask are both FLAG_HARDWARE_ACCELERATED, so only that window bit is turned on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        toolview.setOnListener(this);
        // Starts on layout type one, which matches the first thumbnail in initChildList. No colour
        // is applied here; colours are applied only on later switches or picks.
        imgChildLayout.showTypeOne(WaterMaskHorizontalActivity.this);
        initViewPager();
    }

    @Override
    public void setLightStatusBar() {
        setDefaultStatusBar();
    }


    @Override
    public void callBack(View view) {
        // Two kinds of view report here. A TextView becomes the target for text returned under
        // request 600. A TouchTableView, registered in code 99, is removed from resChildView. Any
        // other view is ignored.
        if (view instanceof TextView) {
            selectedTextView = (TextView) view;
        } else if (view instanceof TouchTableView) {
            this.resChildView.removeView(view);
        }
    }

    @Override
    public void deleteviewonclick(View view) {
        // ScaleLayout stickers register this activity as their delete listener in addScaleLayout.
        // Only they are removed; any other view passed in is left in place.
        if (view instanceof ScaleLayout) {
            this.resChildView.removeView(view);
        }
    }

    /**
     * Builds two pager pages from the same item layout: page 0 lists overlay layouts and page 1
     * lists backgrounds. Codes 3 and 4 of onDataChanged switch between them.
     */
    @SuppressLint("NewApi")
    private void initViewPager() {
        try {
            pageViews.clear();
            for (int i = 0; i < 2; i++) {
                View view = getLayoutInflater().inflate(R.layout.home_item_layout, null);
                RecyclerView mRecyclerView = view.findViewById(R.id.mMakeListView);
                if (i == 0) {
                    initChildList(mRecyclerView);
                } else {
                    initBgList(mRecyclerView);
                }
                pageViews.add(view);
            }
            ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(pageViews);
            viewpager.setAdapter(mViewPagerAdapter);
            mViewPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The offscreen limit equals the page count (2), so both lists stay built while the other
        // page is shown. This runs after the catch, so if building failed part way it uses the
        // number of pages actually added.
        viewpager.setOffscreenPageLimit(pageViews.size());
    }


    /**
     * The background list comes from the asset json/horizontal_list.json, read as a TemplateItem
     * whose describe_list is shown. Each item's txt is used as an image path that Glide loads into
     * mImageBgView, the same view that request 1199 fills with a cropped photo.
     */
    private void initBgList(RecyclerView recyclerView) {
        String json = ImageSaver.readAssetText("json/horizontal_list.json", this);
        TemplateItem horizontalMarkItem = JSON.parseObject(json, TemplateItem.class);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        IconSelectAdapter iconAdapter = new IconSelectAdapter(horizontalMarkItem.describe_list);
        recyclerView.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String path = ((ColorItem) iconAdapter.getData().get(position)).txt;
                Glide.with(WaterMaskHorizontalActivity.this)
                        .load(path)
                        .into(mImageBgView);
                // The adapter records the clicked position, and the full notify redraws every row,
                // so the previous selection is repainted as well.
                iconAdapter.setSelectedPosition(position);
                iconAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The five thumbnails are in a fixed order: a click at position 0..4 calls
     * showTypeOne..showTypeFive, so the list order must match those methods. A position outside
     * the switch only applies the colours again.
     */
    private void initChildList(RecyclerView recyclerView) {
        HomeImageItem item1 = new HomeImageItem();
        item1.icon = "http://cdn.example/suoluetu_h_1.jpg";
        imageItems.add(item1);
        HomeImageItem item2 = new HomeImageItem();
        item2.icon = "http://cdn.example/suoluetu_h_2.jpg";
        imageItems.add(item2);
        HomeImageItem item3 = new HomeImageItem();
        item3.icon = "http://cdn.example/suoluetu_h_3.jpg";
        imageItems.add(item3);
        HomeImageItem item4 =new HomeImageItem();
        item4.icon = "http://cdn.example/suoluetu_h_4.jpg";
        imageItems.add(item4);
        HomeImageItem item5 = new HomeImageItem();
        item5.icon = "http://cdn.example/suoluetu_h_5.jpg";
        imageItems.add(item5);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        ResourceIconAdapter iconAdapter = new ResourceIconAdapter(imageItems);
        recyclerView.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        imgChildLayout.showTypeOne(WaterMaskHorizontalActivity.this);
                        break;
                    case 1:
                        imgChildLayout.showTypeTwo(WaterMaskHorizontalActivity.this);
                        break;
                    case 2:
                        imgChildLayout.showTypeThree(WaterMaskHorizontalActivity.this);
                        break;
                    case 3:
                        imgChildLayout.showTypeFour(WaterMaskHorizontalActivity.this);
                        break;
                    case 4:
                        imgChildLayout.showTypeFive(WaterMaskHorizontalActivity.this);
                        break;

                }
                // After a layout switch the primary colour (white by default) is applied first,
                // then the second colour if one is set.
                imgChildLayout.applyPrimaryColor(imgChildLayout, defaultColor);
                if (selectedColor != 0) {
                    imgChildLayout.applySecondaryColor(imgChildLayout, selectedColor);
                }
                iconAdapter.setSelectedPosition(position);
                iconAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Wraps an image path in a ScaleLayout sticker with this activity as its delete listener, adds
     * it to resChildView, and refreshes it once it is attached. Used by onItemChanged code 2 and
     * by requests 13 and 701.
     */
    private void addScaleLayout(String path) {
        ScaleLayout scaleLayout = new ScaleLayout(WaterMaskHorizontalActivity.this);
        scaleLayout.setBitmap(path);
        scaleLayout.setDeleteViewOnclick(this);
        resChildView.addView(scaleLayout);
        scaleLayout.refreshLayout();
    }

    @Override
    public void onItemChanged(int method, Object o) {
        switch (method) {
            case 0:
                int color = Integer.parseInt(o.toString());
                // The colour is stored as well as applied, so layout switches in initChildList and
                // in request 10 apply it again.
                defaultColor = color;
                imgChildLayout.applyPrimaryColor(imgChildLayout, color);
                break;
            case 1:
                int alpha = Integer.parseInt(o.toString());
                // Stored so layout switches apply it again. A stored 0 is treated as no secondary
                // colour.
                selectedColor = alpha;
                imgChildLayout.applySecondaryColor(imgChildLayout, alpha);
                break;
            case 2:
                addScaleLayout(o.toString());
                break;
        }


    }

    @Override
    public void onDataChanged(Object o) {
        if (o instanceof Integer) {
            int from = Integer.parseInt(o.toString());
            switch (from) {
                case 0:
                    ImagePicker.create()
                            .showCamera(false)
                            .single()
                            .start(this, 1190);
                    break;
                case 1:
                    MoreToolUiView view = new MoreToolUiView(this);
                    view.setOnListener(this);
                    view.show();
                    break;
                case 2:
                    // capture the edited layout, save it and open the preview
                    resChildView.setEditable( resChildView, false);
                    // The bitmap is captured on the UI thread before the thread starts. Only the
                    // file write runs in the background. Editing is back on once it is taken.
                    Bitmap bitmap = getViewBitmap(btmLayout);
                    resChildView.setEditable( resChildView, true);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ImageSaver save = new ImageSaver();
                                // If saveBitmap throws IOException, the stack trace is printed and
                                // no preview opens.
                                String savepath = save.saveBitmap(WaterMaskHorizontalActivity.this, "shaep", bitmap);
                                // The listener's result, as text, goes to PreVeiwActivity with the
                                // extra 998 under request 10086. onActivityResult has no case for
                                // 10086, so returning from the preview changes nothing here.
                                handleSavedImage(savepath, new ResultListener() {
                                    @Override
                                    public void onResult(Object o) {
                                        Intent intent = new Intent();
                                        intent.putExtra("intentkey_value", o.toString());
                                        intent.setClass(WaterMaskHorizontalActivity.this, PreVeiwActivity.class);
                                        intent.putExtra("intentkey_value_s", 998);
                                        WaterMaskHorizontalActivity.this.startActivityForResult(intent, 10086);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    break;
                case 3:
                    viewpager.setCurrentItem(0);
                    break;
                case 4:
                    viewpager.setCurrentItem(1);
                    break;
                case 99:
                    // The table view is clickable and reports through callBack, which is what
                    // removes it from resChildView again.
                    TouchTableView touchView = new TouchTableView(this);
                    touchView.setClickable(true);
                    touchView.setCallBackView(this);
                    resChildView.addView(touchView);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Requests 600 and 13 act only on RESULT_OK. The picker and crop requests act whenever
        // data is non-null, whatever the result code. Request 10 uses neither.
        super.onActivityResult(requestCode, resultCode, data);
        // Request chains: 700 crops at 100:100, then 701 adds a sticker. 1190 crops at 100:150,
        // then 1199 sets the background. 600 sets text, 13 adds an image path, 10 re-shows the
        // current layout.
        switch (requestCode) {
            case 600:
                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("intent_value");
                    if (selectedTextView != null) {
                        selectedTextView.setText(text);
                    }
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("intent_value");
                    LogUtil.LogError("jzj", text + "============img");
                    addScaleLayout(text);
                }
                break;
            case 700:
                if (data != null) {
                    // The picker returns a list and only its first entry is cropped, which matches
                    // the single-selection picker started for 1190.
                    List<Image> images = data.getParcelableArrayListExtra("select_result");
                    Intent intent = new Intent();
                    intent.setClass(this, FaceCropImgActivity.class);
                    intent.putExtra("image-path", images.get(0).path);
                    intent.putExtra("scale", true);
                    intent.putExtra("face_display", false);
                    intent.putExtra("aspectX", 100);
                    intent.putExtra("aspectY", 100);
                    startActivityForResult(intent, 701);
                }
                break;
            case 701:
                if (data != null) {
                    String imagePath = data.getStringExtra("image-path");
                    addScaleLayout(imagePath);
                }
                break;
            case 1199:
                if (data != null) {
                    String imagepath = data.getStringExtra("image-path");
                    Glide.with(WaterMaskHorizontalActivity.this).load(imagepath).into(mImageBgView);
                }
                break;
            case 1190:
                if (data != null) {
                    List<Image> images = data.getParcelableArrayListExtra("select_result");
                    Intent intent = new Intent();
                    intent.setClass(this, FaceCropImgActivity.class);
                    intent.putExtra("image-path", images.get(0).path);
                    intent.putExtra("scale", true);
                    intent.putExtra("face_display", false);
                    intent.putExtra("aspectX", 100);
                    intent.putExtra("aspectY", 150);
                    startActivityForResult(intent, 1199);
                }
                break;
            case 10:
                // layoutType counts from 1, unlike the 0-based thumbnail positions in
                // initChildList, so type 1 is showTypeOne. Any other value leaves the layout
                // unchanged, but the colours below are still applied.
                int type = ImageChildHorizontalView.layoutType;
                switch (type) {
                    case 1:
                        imgChildLayout.showTypeOne(WaterMaskHorizontalActivity.this);
                        break;
                    case 2:
                        imgChildLayout.showTypeTwo(WaterMaskHorizontalActivity.this);
                        break;
                    case 3:
                        imgChildLayout.showTypeThree(WaterMaskHorizontalActivity.this);
                        break;
                    case 4:
                        imgChildLayout.showTypeFour(WaterMaskHorizontalActivity.this);
                        break;
                    case 5:
                        imgChildLayout.showTypeFive(WaterMaskHorizontalActivity.this);
                        break;
                }
                imgChildLayout.applyPrimaryColor(imgChildLayout, defaultColor);
                if (selectedColor != 0) {
                    imgChildLayout.applySecondaryColor(imgChildLayout, selectedColor);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static mode flag that initView set.
        WaterControlActivity.layoutMode = 0;
    }
}

/*
 * Runs the watermark editor screen: a background image, a template overlay (imgChildLayout) and a
 * container of user-added layers (resChildView), with a two-page pager below for picking templates
 * and backgrounds. The activity registers itself as listener on the toolbar, the tool dialog and
 * each added layer. onDataChanged acts on integer codes by switching pages, opening the image
 * picker, showing the tool dialog, adding a table layer or saving a snapshot, while onItemChanged
 * takes colors or an image path. The chosen colors live in bgColor and activeColor and are put
 * back after every template switch. Picked photos are cropped in FaceCropImgActivity and come back
 * through onActivityResult, where the request code decides where they go.
 */
package com.ps.npc.www.ui.watermask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jyx.uitl.ImageSaver;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ViewPagerAdapter;
import com.ps.npc.www.adapter.select.PictureSelectAdapter;
import com.ps.npc.www.adapter.select.ResourceIconAdapter;
import com.ps.npc.www.model.watermark.ColorItem;
import com.ps.npc.www.model.watermark.HomeImageItem;
import com.ps.npc.www.model.watermark.TemplateItem;
import com.ps.npc.www.listeners.ResultListener;
import com.ps.npc.www.ui.BaseActivity;
import com.ps.npc.www.ui.FaceCropImgActivity;
import com.ps.npc.www.ui.PreVeiwActivity;
import com.ps.npc.www.view.DeleteListener;
import com.ps.npc.www.view.watermaskview.BaseRelativieLayoutView;
import com.ps.npc.www.view.watermaskview.DataListener;
import com.ps.npc.www.view.watermaskview.ImageBgView;
import com.ps.npc.www.view.watermaskview.ImageChildView;
import com.ps.npc.www.view.watermaskview.ImageToolBarView;
import com.ps.npc.www.view.watermaskview.MoreToolUiView;
import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;
import com.ps.npc.www.view.watermaskview.ScaleLayout;
import com.ps.npc.www.view.watermaskview.TouchTableView;
import com.tdpanda.npclib.www.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WaterMashHomeActivity extends BaseActivity implements DataListener, DeleteListener, OnDeleteViewClickListener {

    @BindView(R.id.bottom_img)
    ImageBgView mImageBgView;

    @BindView(R.id.img_child_layout)
    ImageChildView imgChildLayout;

    @BindView(R.id.view_pager)
    ViewPager viewpager;
    @BindView(R.id.toolview)
    ImageToolBarView toolview;
    @BindView(R.id.res_child_view)
    BaseRelativieLayoutView resChildView;
    @BindView(R.id.bottom_lay)
    RelativeLayout btmLayout;


    /**
     * Set by callBack when a TextView reports itself. The result for request 600 writes its text
     * here.
     */
    TextView currentTextView;

    /**
     * Thumbnails for the template page: index n shows template n+1, and index 6 opens the
     * horizontal editor. initHorizontalList appends seven items each time it runs.
     */
    List<HomeImageItem> describeList = new ArrayList<>();
    /**
     * Primary color, white until the tool dialog sends type 0; it is reapplied after each template
     * switch.
     */
    int bgColor = Color.parseColor("#ffffff");
    /**
     * Secondary color, where 0 means none chosen, so it is reapplied only when non-zero; a chosen
     * color whose int value is 0 (fully transparent black) is therefore not reapplied.
     */
    int activeColor = 0;

    /**
     * The pager pages: index 0 holds the template list and index 1 the background list.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.watermash_home;
    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        toolview.setOnListener(this);
        // Template 1 is the starting overlay, the same one the first thumbnail selects.
        imgChildLayout.showTemplate1(this);

        initPages();
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Builds both pages from the same layout, each holding one RecyclerView. An exception while
     * building is only printed, which can leave the pager with fewer pages or with no adapter.
     */
    @SuppressLint("NewApi")
    private void initPages() {
        try{
            // Cleared first so a repeated call does not append a second set of pages.
            pageViews.clear();
            for (int i = 0; i < 2; i++) {
                View pageView = getLayoutInflater().inflate(R.layout.pager_recycle, null);
                RecyclerView dataList = pageView.findViewById(R.id.edit_list);
                if (i == 0) {
                    initHorizontalList(dataList);
                } else {
                    initVerticalList(dataList);
                }

                pageViews.add(pageView);
            }
            final ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
            viewpager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Placed outside the try so it runs even after a failure; the limit equals the number of
        // built pages, so the pager keeps every page instead of destroying one while swiping.
        viewpager.setOffscreenPageLimit(pageViews.size());
    }

    /**
     * Fills the background page from the asset json/vertical_list.json, parsed with fastjson into
     * a TemplateItem whose describe_list feeds the adapter; the list scrolls horizontally.
     */
    private void initVerticalList(RecyclerView dataList) {
        String data = ImageSaver.readAssetText("json/vertical_list.json", this);
        TemplateItem describe = com.alibaba.fastjson.JSON.parseObject(data, TemplateItem.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dataList.setLayoutManager(layoutManager);

        PictureSelectAdapter adapter = new PictureSelectAdapter(describe.describe_list);
        dataList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {

                // Each entry is read as a ColorItem whose txt is the image source; Glide loads it
                // into the background view in place of the previous one.
                Glide.with(WaterMashHomeActivity.this)
                        .load(((ColorItem) adapter.getData().get(position)).txt)
                        .into(mImageBgView);

                // Marks the tapped row and redraws the whole list so the old highlight goes away.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Adds seven thumbnails to describeList and shows them in a horizontal list, where a tap
     * switches the overlay template.
     */
    private void initHorizontalList(RecyclerView dataList) {

        HomeImageItem item = new HomeImageItem();
        item.icon="http://cdn.example/suoluetu_v_1.jpg";
        describeList.add(item);

        HomeImageItem item2 = new HomeImageItem();
        item2.icon="http://cdn.example/suoluetu_v_6.jpg";
        describeList.add(item2);

        HomeImageItem item3 = new HomeImageItem();
        item3.icon="http://cdn.example/suoluetu_v_5.jpg";
        describeList.add(item3);

        HomeImageItem item4 = new HomeImageItem();
        item4.icon="http://cdn.example/suoluetu_v_4.jpg";
        describeList.add(item4);

        HomeImageItem item5 = new HomeImageItem();
        item5.icon="http://cdn.example/suoluetu_v_3.jpg";
        describeList.add(item5);

        HomeImageItem item6 = new HomeImageItem();
        item6.icon="http://cdn.example/suoluetu_v_2.jpg";
        describeList.add(item6);

        HomeImageItem item7 = new HomeImageItem();
        item7.icon="http://cdn.example/suoluetu_v_temp.png";
        describeList.add(item7);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dataList.setLayoutManager(layoutManager);

        final ResourceIconAdapter adapter = new ResourceIconAdapter(describeList);
        dataList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {

                // Positions 0 to 5 show templates 1 to 6, so position 2 shows template 3; position
                // 6 opens WaterMaskHorizontalActivity and leaves the overlay as it is.
                switch (position) {
                    case 0:
                        imgChildLayout.showTemplate1(WaterMashHomeActivity.this);
                        break;
                    case 1:
                        imgChildLayout.showTemplate2(WaterMashHomeActivity.this);
                        break;
                    case 2:
                        imgChildLayout.showTemplate3(WaterMashHomeActivity.this);
                        break;
                    case 3:
                        imgChildLayout.showTemplate4(WaterMashHomeActivity.this);
                        break;
                    case 4:
                        imgChildLayout.showTemplate5(WaterMashHomeActivity.this);
                        break;
                    case 5:
                        imgChildLayout.showTemplate6(WaterMashHomeActivity.this);
                        break;
                    case 6:
                        Intent intent = new Intent();
                        intent.setClass(WaterMashHomeActivity.this, WaterMaskHorizontalActivity.class);
                        startActivity(intent);
                        break;
                }
                // Runs on every tap, position 6 included, so the kept primary color and any chosen
                // secondary color go back onto the current overlay.
                imgChildLayout.applyPrimaryColor(imgChildLayout, bgColor);

                if (activeColor != 0) {
                    imgChildLayout.applySecondaryColor(imgChildLayout, activeColor);
                }

                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     *
     * @param type =0 primary color
     *             =1 secondary color
     *             =2 add img
     * @param obj  color value or image path for the given type
     */
    @Override
    public void onItemChanged(int type, Object obj) {

        // obj is turned into an int through its string form, so an Integer such as -16777216
        // parses back to the same value, while a non-numeric string throws NumberFormatException.
        // Type values other than 0, 1 and 2 are ignored.
        switch (type) {
            case 0:
                int color = Integer.parseInt(obj.toString());
                // Stored before applying so later template switches and the request 10 result
                // reuse it.
                bgColor = color;
                imgChildLayout.applyPrimaryColor(imgChildLayout, color);
                break;
            case 1:
                int color1 = Integer.parseInt(obj.toString());
                activeColor = color1;
                imgChildLayout.applySecondaryColor(imgChildLayout, color1);
                break;
            case 2:
                addImageLayer(obj.toString());
                break;
        }

    }

    /**
     * Creates a movable image layer from a file path, routes its delete button to
     * deleteviewonclick and puts it on top of resChildView; refreshLayout is called only after the
     * layer is attached. Tool dialog type 2 and requests 13 and 701 all end here.
     */
    private void addImageLayer(String path) {
        ScaleLayout scaleLayout = new ScaleLayout(this);
        scaleLayout.setBitmap(path);
        scaleLayout.setDeleteViewOnclick(this);
        resChildView.addView(scaleLayout);
        scaleLayout.refreshLayout();
    }

    /**
     * A TextView reports itself to become the target of the next text result (request 600). A
     * TouchTableView reports itself to be removed.
     */
    @Override
    public void callBack(View view) {
        LogUtil.LogError("devlog", "==callBack=");
        // TextView is checked first, so a view that is a TextView always becomes the text target
        // and is never removed here.
        if(view instanceof TextView){
            currentTextView = (TextView) view;
        }else if(view instanceof TouchTableView){
            resChildView.removeView(view);
        }

    }

    @Override
    public void deleteviewonclick(View view) {
        // Only ScaleLayout layers are removed; any other view passed here is ignored.
        if(view instanceof ScaleLayout){
            resChildView.removeView(view);
        }
    }

    /**
     * 点击后的数据
     *
     * @param obj
     */
    @Override
    public void onDataChanged(Object obj) {

        // Only Integer codes are handled: 0 picks a background photo, 1 opens the tool dialog, 2
        // saves a snapshot, 3 and 4 switch to the template and background pages, and 99 adds a
        // table layer. Other objects and codes do nothing.
        if (obj instanceof Integer) {
            int type = Integer.parseInt(obj.toString());
            switch (type) {
                case 4:
                    viewpager.setCurrentItem(1);
                    break;
                case 3:
                    viewpager.setCurrentItem(0);
                    break;
                case 2:
                    // Editing is turned off before the snapshot is taken, and turned back on
                    // once it is taken.
                    resChildView.setEditable(resChildView,false);
                    // 获取背景上面的bimp
                    Bitmap bitmap = getViewBitmap(btmLayout);
                    resChildView.setEditable(resChildView,true);
                    // Saving to storage runs on a new thread so the UI thread is not held while
                    // the file is written.
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                //返回图片路径
                                ImageSaver imgSaver = new ImageSaver();
                                // saveBitmap is given the label shaep and returns the path; on
                                // IOException the trace is printed and no preview opens.
                                String path = imgSaver.saveBitmap(WaterMashHomeActivity.this,
                                        "shaep", bitmap);
                                // 拿到路径 下一步
                                BaseActivity.handleSavedImage(path, new ResultListener() {
                                    @Override
                                    public void onResult(Object obj) {

                                        // The result, as a string, goes to PreVeiwActivity under
                                        // intentkey_value with intentkey_value_s set to 999.
                                        // Request code 10086 has no case in onActivityResult, so
                                        // whatever it returns is ignored here.
                                        Intent intent = new Intent();
                                        intent.putExtra("intentkey_value", obj.toString());
                                        intent.setClass(WaterMashHomeActivity.this, PreVeiwActivity.class);
                                        intent.putExtra("intentkey_value_s", 999);
                                        startActivityForResult(intent, 10086);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    break;
                case 1:
                    // A new dialog is built on each tap, with this activity as its listener.
                    MoreToolUiView toolView = new MoreToolUiView(this);
                    toolView.setOnListener(this);
                    toolView.show();
                    break;
                case 0:
                    // One image from the gallery with the camera option off; it returns under
                    // 1190, is cropped, and the crop becomes the background.
                    ImagePicker.create()
                            .showCamera(false)
                            .single()
                            .start(WaterMashHomeActivity.this, 1190);
                    break;
                case 99:
                    // Each code 99 adds a new table layer; setCallBackView lets the layer ask for
                    // its own removal through callBack.
                    TouchTableView view = new TouchTableView(this);
                    view.setClickable(true);
                    view.setCallBackView(this);
                    resChildView.addView(view);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code continues a flow started elsewhere: 10 rebuilds the current template,
        // 600 sets text, 13 and 701 add image layers, 700 and 1190 send a picked photo to
        // cropping, and 1199 sets the cropped photo as background.
        switch (requestCode) {
            case 10:
                // ImageChildView.currentStyle holds the shown template number, 1 to 6, and the
                // overlay is rebuilt with it; any other value skips the rebuild, but the colors
                // below are still reapplied.
                switch (ImageChildView.currentStyle) {
                            case 1:
                                imgChildLayout.showTemplate1(this);
                                break;
                            case 2:
                                imgChildLayout.showTemplate2(this);
                                break;
                            case 3:
                                imgChildLayout.showTemplate3(this);
                                break;
                            case 4:
                                imgChildLayout.showTemplate4(this);
                                break;
                            case 5:
                                imgChildLayout.showTemplate5(this);
                                break;
                            case 6:
                                imgChildLayout.showTemplate6(this);
                                break;
                        }
                imgChildLayout.applyPrimaryColor(imgChildLayout, bgColor);
                if (activeColor != 0) {
                    imgChildLayout.applySecondaryColor(imgChildLayout, activeColor);
                }
                break;
            case 600:
                // Requests 600 and 13 require RESULT_OK. The other cases only check that data is
                // non-null.
                if (resultCode == RESULT_OK) {

                    // The string under intent_value becomes the text of the TextView last
                    // registered through callBack; nothing is set if none has registered yet.
                    String path = data.getStringExtra("intent_value");
                    TextView textView = currentTextView;
                    if (textView != null) {
                        textView.setText(path);
                    }
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {

                    String path = data.getStringExtra("intent_value");
                    LogUtil.LogError("devlog", path + "============img");
                    // The returned path becomes a new image layer, as with type 2 from the tool
                    // dialog.
                    addImageLayer(path);
                }
                break;
            case 700:
                if (data != null) {
                    ArrayList<Image> resultListSDCard = data.getParcelableArrayListExtra(
                            "select_result");
                    Intent intent = new Intent();
                    intent.setClass(this, FaceCropImgActivity.class);
                    // Only the first picked image is cropped; an aspect of 100 by 100 gives a
                    // square crop, which returns as request 701.
                    intent.putExtra("image-path", resultListSDCard.get(0).path);
                    intent.putExtra("scale", true);
                    intent.putExtra("face_display", false);
                    intent.putExtra("aspectX", 100);
                    intent.putExtra("aspectY", 100);
                    startActivityForResult(intent, 701);
                }
                break;
            case 701:
                if (data != null) {
                    // The cropped file's path arrives under image-path.
                    String path = data.getStringExtra("image-path");
                    addImageLayer(path);
                }
                break;
            case 1199:
                if (data != null) {
                    String path = data.getStringExtra("image-path");
                    // Replaces the background with the cropped photo, which ends the flow begun by
                    // picker request 1190.
                    Glide.with(this).load(path).into(mImageBgView);
                }
                break;
            case 1190:
                if (data != null) {
                    ArrayList<Image> resultListSDCard = data.getParcelableArrayListExtra(
                            "select_result");
                    Intent goIntent = new Intent();
                    goIntent.setClass(this, FaceCropImgActivity.class);
                    goIntent.putExtra("image-path", resultListSDCard.get(0).path);
                    goIntent.putExtra("scale", true);
                    goIntent.putExtra("face_display", false);
                    goIntent.putExtra("aspectX", 100);
                    // An aspect of 100 by 150 gives a crop 1.5 times as tall as it is wide,
                    // against the square crop of request 700; the result returns as 1199.
                    goIntent.putExtra("aspectY", 150);
                    startActivityForResult(goIntent, 1199);
                }
                break;
        }
    }
}

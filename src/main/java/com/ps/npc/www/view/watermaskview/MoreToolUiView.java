/*
 * Bottom, full-width dialog that lets the user pick decorations and reports every choice through
 * one DataListener. A horizontal strip of four tab labels drives a ViewPager of four pages, and
 * each page is a horizontal image list filled from a web request whose type index equals the page
 * position. Picking an image sends onItemChanged(2, bigimage), while confirming a color sends
 * onItemChanged(0 or 1, color) and keeps that color as the next picker's starting color. Toolbar
 * taps either dismiss the dialog, send onDataChanged(99), or start an activity on the host
 * Activity, whose results arrive there rather than here.
 */
package com.ps.npc.www.view.watermaskview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.colorpicker.ColorPickerView;
import com.colorpicker.OnColorSelectedListener;
import com.colorpicker.builder.ColorPickerClickListener;
import com.colorpicker.builder.ColorPickerDialogBuilder;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.select.PreviewSelectAdapter;
import com.ps.npc.www.adapter.select.StringSelectAdapter;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.ui.BaseDialog;
import com.ps.npc.www.ui.EditTextActivity;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class MoreToolUiView extends BaseDialog {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The host activity is kept because the toolbar actions need an Activity to start other
     * screens for a result and to build the pickers.
     */
    Activity activity2;
    public MoreToolUiView(@NonNull Activity activity) {
        super(activity);
        this.activity2=activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_edit_up_ui_view;
    }

    @Override
    protected void initView() {
        // Both helpers below use recycler_view and viewpager, which the @BindView fields receive
        // from the binding, so binding has to happen before initView runs.
        setBottomGravity();
        setFullWidth();
        // Tapping outside the dialog closes it, as the cancel view does.
        setCanceledOnTouchOutside(true);
        initTabs();
        initPages();
    }

    private void initTabs() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        // Label order must match the page order built in initPages, because a tap at position n
        // shows page n, whose list was loaded with type n.
        List<String> images = new ArrayList<>();
        images.add("文字");
        images.add("动物");
        images.add("随机");
        images.add("图标");

        final StringSelectAdapter adapter = new StringSelectAdapter(images);
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

                // The whole strip is rebound after the selection changes, so every label can
                // redraw against the new selected position.
                viewpager.setCurrentItem(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initPages() {
        List<View> views = new ArrayList<>();
        // Each page inflates the same layout with no parent; the ViewPager attaches the pages
        // later in instantiateItem.
        View view1 = getLayoutInflater().inflate(R.layout.layout_ui_recycler_view,null);
        views.add(view1);

        View view2 = getLayoutInflater().inflate(R.layout.layout_ui_recycler_view,null);
        views.add(view2);

        View view3 = getLayoutInflater().inflate(R.layout.layout_ui_recycler_view,null);
        views.add(view3);

        View view4 = getLayoutInflater().inflate(R.layout.layout_ui_recycler_view,null);
        views.add(view4);
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(activity2,views);
        viewpager.setAdapter(pagerAdapter);
        // With the limit equal to the page count, every page stays attached, so each list keeps
        // its loaded images while the user switches tabs.
        viewpager.setOffscreenPageLimit(views.size());
        viewpager.setCurrentItem(0);

        // Page n's list is loaded with type n, which ties page, tab and server category together
        // by one index.
        loadImages(0, (RecyclerView) view1.findViewById(R.id.recycler_view));
        loadImages(1, (RecyclerView) view2.findViewById(R.id.recycler_view));
        loadImages(2, (RecyclerView) view3.findViewById(R.id.recycler_view));
        loadImages(3, (RecyclerView) view4.findViewById(R.id.recycler_view));


    }


    /**
     * Attaches an empty adapter first so the page shows an empty list until the response arrives,
     * then requests images for the given type.
     */
    private void loadImages(final int type, RecyclerView recycler_view) {
        final PreviewSelectAdapter adapter = new PreviewSelectAdapter(new ArrayList<ImageItem>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        HttpMannanger.getSafeHttp(getContext(), "http://api.sample-host.example/cts/getTypePng.php?type=" + type, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object object) {

                try {

                    // The response text is parsed into ListResponse and its data replaces the
                    // adapter's list; a parse error is only printed, which leaves the list empty.
                    ListResponse bean = com.alibaba.fastjson.JSON.parseObject(object.toString(), ListResponse.class);
                    adapter.setNewData(bean.data);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Request failures and network errors are ignored, so the page simply stays empty.
            @Override
            public void onBackListenerFailer(Object object) {

            }

            @Override
            public void onBackListenerSafeNetError(Object object) {

            }
        });




        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

                    // The listener field is read at tap time, so a listener set after the dialog
                    // is built still receives image picks, sent with code 2 and the item's
                    // bigimage.
                    if (listener != null) {
                        listener.onItemChanged(2, ((ImageItem) adapter.getData().get(position)).bigimage);
                    }


                // Selection is marked even without a listener, and the whole list is rebound so
                // the highlight moves.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();


            }
        });

    }




    /**
     * Pager adapter over a fixed list of ready-made page views; it never creates views, it only
     * attaches and detaches the ones it was given.
     */
    public class ViewListPagerAdapter extends PagerAdapter {

        private Context context;
        private List<View> views;

        public ViewListPagerAdapter(Context context, List<View> views) {
            this.context = context;
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Because instantiateItem returns the page view itself, the key object and the view
            // are the same instance.
            return arg0 == arg1;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view from the container leaves it in the list, so re-adding it later
            // restores the same page with its data.
            container.removeView((View) object);
        }



    }



    /**
     * The binding's click listeners route all six views here.
     */
    @OnClick({R.id.iv_back, R.id.iv_change_text, R.id.iv_change_font, R.id.iv_change_text_color, R.id.iv_change_background_color, R.id.cancel})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel: {
                this.dismiss();
            }
            break;

            case R.id.iv_back: {
                // Back is reported as 99 from this dialog, a code distinct from the toolbar views'
                // 0 to 4.
                if (listener != null) listener.onDataChanged(99);
            }
            break;

            case R.id.iv_change_text: {
                Intent intent = new Intent();
                intent.setClass(activity2,EditTextActivity.class);
                intent.putExtra("intent_mark","");
                // The edit screen starts for a result on the host activity with request code 13,
                // so that activity's onActivityResult receives the result, not this dialog.
                activity2.startActivityForResult(intent,13);
            }
            break;

            case R.id.iv_change_font: {
                // Opens the image picker in single-selection mode without the camera option; its
                // result also goes to the host activity, under request code 700.
                ImagePicker.create()
                        .showCamera(false)
                        .single()
                        .start(activity2, 700);
            }
            break;

            case R.id.iv_change_text_color: {
                // Each picker opens on the last confirmed color for its kind: white for text and 0
                // for the background until the user confirms one.
                showTextColorPicker(textColor);
            }
            break;

            case R.id.iv_change_background_color: {
                showBackgroundColorPicker(backgroundColor);
            }
            break;


        }


    }


    /**
     * Last confirmed text color, starting as white; it seeds the next text picker.
     */
    int textColor=Color.parseColor("#ffffff");

    /**
     * Builds and shows a color wheel dialog starting at the given color; only confirming it stores
     * the color and reports it with code 0.
     */
    private void showTextColorPicker(int textColorNew) {

        AlertDialog dialog = ColorPickerDialogBuilder.with(activity2)
                .setTitle(activity2.getString(R.string.select_text_color))
                .initialColor(textColorNew)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    // Live changes while the user drags are not reported; nothing changes until
                    // the positive button is pressed.
                    @Override
                    public void onColorSelected(int newColor) {


                    }
                }).setPositiveButton(activity2.getText(R.string.confirm), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        // The color is stored before notifying, so a reopened picker starts at the
                        // color just sent.
                        textColor = selectedColor;

                        if(listener != null ){
                            listener.onItemChanged(0,textColor);
                        }

                    }
                })
                .setNegativeButton(activity2.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();

        dialog.show();

        // The buttons are colored after show(), once the dialog has created them; before that,
        // getButton would return null.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#2baf2b"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#e51c23"));
    }


    /**
     * Last confirmed background color, 0 until the user confirms one.
     */
    int backgroundColor=0;
    /**
     * Same flow as the text picker, but the confirmed color is stored in backgroundColor and
     * reported with code 1.
     */
    private void showBackgroundColorPicker(int textColorNew) {

        AlertDialog dialog = ColorPickerDialogBuilder.with(activity2)
                .setTitle(activity2.getString(R.string.select_text_color))
                .initialColor(textColorNew)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int newColor) {


                    }
                }).setPositiveButton(activity2.getString(R.string.confirm), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        backgroundColor = selectedColor;

                        if(listener != null ){
                            listener.onItemChanged(1,backgroundColor);
                        }

                    }
                })
                .setNegativeButton(activity2.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#2baf2b"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#e51c23"));
    }

    /**
     * Single receiver for this dialog's events; it may stay null, in which case every report is
     * skipped.
     */
    DataListener listener;

    /**
     * Can be called at any time, since each report reads the field when it fires.
     */
    public void setOnListener(DataListener listener) {
        this.listener = listener;
    }


}

/*
 * Bottom dialog for restyling one image view in place. Its row of four type tabs drives a
 * ViewPager of four horizontal preview lists, each filled by its own server request, and tapping a
 * preview loads that image into the bound view. Once bindImageView has supplied the view, two seek
 * bars set its uniform padding and its rotation. The click handler swaps the view's background
 * between three drawables, a transparent color and a picked color. Tabs and pages are built in
 * initView without the image view, but the background buttons and the bars use the field that
 * bindImageView sets, so it has to be called before they are used.
 */
package com.ps.npc.www.view.watermaskview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.colorpicker.ColorPickerView;
import com.colorpicker.OnColorSelectedListener;
import com.colorpicker.builder.ColorPickerClickListener;
import com.colorpicker.builder.ColorPickerDialogBuilder;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.select.PreviewSelectAdapter;
import com.ps.npc.www.adapter.select.StringSelectAdapter;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.ui.BaseDialog;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

public class ToolImageView extends BaseDialog {
    @BindView(R.id.seekBarfontView)
    SeekBar seekBarfontView;

    @BindView(R.id.seekBarrote)
    SeekBar seekBarrote;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    DataListener listener;
    /**
     * The view that every control edits. It stays null until bindImageView, and the preview click
     * checks for null before loading into it.
     */
    ImageView imageView;
    /**
     * The constructor's activity, kept with its AppCompatActivity type. It is the context handed
     * to the page adapter.
     */
    AppCompatActivity activity3;
    /**
     * Last color confirmed in the picker, offered as the picker's starting color the next time it
     * opens. It is updated even when the view's background cannot be recolored.
     */
    int backgroundColor = Color.parseColor("#ffffff");
    int tabIndex=0;
    public ToolImageView(@NonNull AppCompatActivity context) {
        super(context);
        activity3=context;
    }

    // Fills the given list with the preview images of one type, loaded from the server
    private void loadPages(int type,RecyclerView rv) {
        // Each call builds its own empty adapter, so a page shows nothing until its response
        // arrives, and the four pages never share data.
        PreviewSelectAdapter previewSelectAdapter = new PreviewSelectAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(previewSelectAdapter);
        // The type number is appended as the query value, so each page requests only the images of
        // its own type.
        HttpMannanger.getSafeHttp(getContext(), "http://api.watermark.example/cts/getTypePng.php?type="+type, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                try {
                    // The body is parsed as a ListResponse and its data replaces the adapter's
                    // list. Malformed JSON or a null body throws inside the try and is only
                    // printed, so the list stays empty.
                    ListResponse list = JSON.parseObject(o.toString(), ListResponse.class);
                    previewSelectAdapter.setNewData(list.data);
                    previewSelectAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The failure and network-error callbacks do nothing, so a failed page stays empty and
            // no retry is made.
            @Override
            public void onBackListenerFailer(Object o) {

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {

            }
        });
        previewSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a bound view no image is loaded, but the tapped item is still marked as
                // selected below.
                if(imageView!=null){
                    try {
                        // Glide loads the tapped item's bigimage address into the bound view,
                        // replacing its current image. A bad position or missing data is caught
                        // and printed.
                        Glide.with(activity).
                                load( previewSelectAdapter.getData().get(position).bigimage).into(imageView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The position is stored in the adapter and the whole list is redrawn, so the
                // highlight follows the new position.
                previewSelectAdapter.setSelectedPosition(position);
                previewSelectAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Serves a fixed list of prebuilt page views and inflates nothing itself. Each page view is
     * its own key: it is added to the pager when needed and removed when the pager drops it.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private  Context context;
        private  List<View> pages;
        public ImagePagerAdapter(Context context, List<View> pages) {
            this.context = context;
            this.pages = pages;
        }
        public int getCount() {
            return pages.size();
        }
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity match is enough because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }
    /**
     * Tab positions 0 to 3 match the page order in setupPages, so tapping tab 2 moves the pager to
     * the page loaded with type 2.
     */
    private void setupTypeTabs() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        List<String> list=new ArrayList<>();
        list.add("文字");
        list.add("动物");
        list.add("随机");
        list.add("图标");
        StringSelectAdapter adapter=new StringSelectAdapter(list);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                viewpager.setCurrentItem(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

            }
        });
    }
    // One page per image type, in the same order as the type tabs
    private void setupPages() {
        // All four pages use the same layout, and each list index equals the type number passed to
        // loadPages below.
        ArrayList<View> list=new ArrayList<>();
        View view = getLayoutInflater().inflate(R.layout.view_sub_previes, null);
        list.add(view);

        View view1 = getLayoutInflater().inflate(R.layout.view_sub_previes, null);
        list.add(view1);

       View view2 = getLayoutInflater().inflate(R.layout.view_sub_previes, null);
        list.add(view2);

        View view3 = getLayoutInflater().inflate(R.layout.view_sub_previes, null);
        list.add(view3);
        ImagePagerAdapter pagerAdapter=new ImagePagerAdapter(activity3,list);

        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count (4) keeps every page within reach of whichever page is
        // current. The pager therefore never destroys a page, and the lists already loaded stay
        // attached.
        viewpager.setOffscreenPageLimit(list.size());
        viewpager.setCurrentItem(0);
        // Each lookup searches only that page's own layout, so it finds the page's list and not
        // the dialog's tab list, which has the same id.
        loadPages(0,view.findViewById(R.id.recycler_view));
        loadPages(1,view1.findViewById(R.id.recycler_view));
        loadPages(2,view2.findViewById(R.id.recycler_view));
        loadPages(3,view3.findViewById(R.id.recycler_view));

    }

    /**
     * Opens a color wheel seeded with the given color. Live selection changes are ignored, and
     * only the positive button changes anything.
     */
    private void showColorPicker(int color) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder
                .with(activity)
                .setTitle(activity.getString(R.string.toggle_preset))
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton(activity.getText(R.string.yes), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        backgroundColor = selectedColor;
                        try {
                            // Recoloring works only when the background is a GradientDrawable.
                            // After the transparent button the background is a ColorDrawable, so
                            // the cast throws and is printed, leaving the view unchanged while
                            // backgroundColor still holds the pick. A null background is skipped
                            // by the check.
                            GradientDrawable gradientDrawable = (GradientDrawable) imageView.getBackground();
                            if (gradientDrawable != null) {
                                gradientDrawable.setColor(backgroundColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // The buttons are colored after show() because AlertDialog creates them only when it is
        // shown, and getButton returns null before that.
        AlertDialog dilog = builder.build();
        dilog.show();
        dilog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#2baf2b"));
        dilog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#e51c23"));

    }

    /**
     * Sets the dialog's placement and builds the tabs and pages. None of this touches imageView,
     * so it can run before bindImageView.
     */
    @Override
    protected void initView() {
        setBottomGravity();
        setFullWidth();
        setupTypeTabs();
        setupPages();

    }

    /**
     * NewApi is suppressed for SeekBar.setMin, which exists only from API 26.
     */
    @SuppressLint("NewApi")
    public void bindImageView(ImageView view) {
        imageView = view;
        seekBarfontView.setMax(100);
        seekBarfontView.setMin(0);
        // The padding bar covers 0 to 100 and starts from the top padding alone. The first move
        // sets all four sides to the same value, so 8 top and 20 left both become 30 after
        // dragging to 30.
        seekBarfontView.setProgress(imageView.getPaddingTop());
        seekBarfontView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageView.setPadding(progress, progress, progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarrote.setMax(360);
        seekBarrote.setMin(0);
        // Rotation is truncated to an int and clamped by the bar to 0 to 360, so 45.7° starts the
        // bar at 45 and a negative rotation starts it at 0. Each move then sets the rotation
        // directly in degrees.
        seekBarrote.setProgress((int) imageView.getRotation());
        seekBarrote.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageView.setRotation(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Every listed button routes here. Every case except color pick, edit and close dereferences
     * imageView.
     */
    @OnClick({R.id.closeButton,R.id.background3Button,R.id.background2Button,R.id.background1Button,
            R.id.colorPickButton,R.id.transparentButton,R.id.editButton})
    public void onClick(android.view.View button) {
        switch (button.getId()) {
            // The background buttons map in reverse order: background3 uses preview_bg_2 and
            // background1 uses preview_bg_0.
            case R.id.background3Button:
                imageView.setBackgroundResource(R.drawable.preview_bg_2);
                break;
            case R.id.background2Button:
                imageView.setBackgroundResource(R.drawable.preview_bg_1);

                break;
            case R.id.background1Button:
                imageView.setBackgroundResource(R.drawable.preview_bg_0);

                break;
            case R.id.colorPickButton:
                showColorPicker(backgroundColor);
                break;
            case R.id.transparentButton:
                // Replaces the background with a plain transparent color, so a color confirmed
                // later in the picker fails the GradientDrawable cast and is not applied.
                imageView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));

                break;
            case R.id.editButton:
                // Opens the image picker for a single image with the camera hidden, started
                // against the activity with request code 555.
                ImagePicker.create().showCamera(false).single().start(activity, 555);
                break;
            case R.id.closeButton:
                dismiss();
                break;
        }


    }


    public void setOnListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * The layout must contain every id the binding looks up, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_water_imageitem;
    }


}

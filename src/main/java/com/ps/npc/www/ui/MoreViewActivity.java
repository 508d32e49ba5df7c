/*
 * Lets the user compose a picture over a background image and send it to a preview screen. The
 * background comes from a list, from the picker or from a URL and shows in previewImage;
 * long-pressed list items become movable stickers on canvasLayer. Confirm captures canvasContainer
 * as a bitmap, saves it on a worker thread and passes the path back through resultHandler, which
 * opens PreVeiwActivity. The three edit fragments sit in mainPager and report back through the
 * listener interfaces, while onListLoaded fills sheetPager with one BackgroundListFragment per
 * list. The multi-image picker opens as soon as the screen is created.
 */
package com.ps.npc.www.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jyx.uitl.ImageSaver;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.fragments.BackgroundListFragment;
import com.ps.npc.www.fragments.HeaderFragment;
import com.ps.npc.www.fragments.StickerFragment;
import com.ps.npc.www.fragments.TextFragment;
import com.ps.npc.www.listeners.EntryListener;
import com.ps.npc.www.listeners.IndexListener;
import com.ps.npc.www.listeners.ItemLongClickListener;
import com.ps.npc.www.listeners.ListLoadListener;
import com.ps.npc.www.view.ImageTouchView;
import com.ps.npc.www.view.MyViewpage;
import com.ps.npc.www.view.watermaskview.OnDeleteViewClickListener;
import com.ps.npc.www.view.watermaskview.ResImageTouchView;
import com.qq.e.union.tools.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lib.common.permission.PermissionHelper;

public class MoreViewActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.PermissionCallback,
        IndexListener, ListLoadListener, EntryListener, OnDeleteViewClickListener, ItemLongClickListener {
    /**
     * Screen size in pixels, set in onCreate; onEntryAdded puts both values into the background
     * image URL.
     */
    int screenWidth;
    int screenHeight;
    private Bitmap cachedBitmap;

    /**
     * Request codes for the multi-image picker (opened in onCreate and by the template button) and
     * the single-image picker (onEntryAdded type 1); onActivityResult tells the two results apart
     * by these codes.
     */
    int pickRequestCode = 11;

    /**
     * 请求单个图片码
     */
    int singleRequestCode = 12;
    /**
     * Sticker wrappers are added to these layers; deleting a sticker and the clear button remove
     * views from both layers.
     */
    RelativeLayout stickerLayer;
    RelativeLayout canvasLayer;
    int halfWidth;
    int halfHeight;
    ImageView previewImage;
    FrameLayout canvasContainer;
    ImageView modeIcon;
    View bottomPanel;
    private FragmentListAdapter pagerAdapter;
    MyViewpage mainPager;
    /**
     * mainPager shows the three edit fragments, and sheetPager shows the background list pages
     * built in onListLoaded.
     */
    MyViewpage sheetPager;
    ArrayList<Fragment> pickerFragments;
    private FragmentListAdapter pickerAdapter;

    /**
     * Created on the main thread as an activity field, so the no-argument Handler uses the main
     * looper and handleMessage runs on the UI thread. Message 2 carries the saved snapshot path
     * from the confirm thread and opens the preview screen with it under intent_value, using
     * request code 10086.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Intent intent = new Intent();
                intent.putExtra("intent_value", msg.obj.toString());
                intent.setClass(MoreViewActivity.this, PreVeiwActivity.class);
                startActivityForResult(intent, 10086);
            }
        }
    };


    private void logUri(Uri uri) {
        Log.i("aa", "==============" + uri);
    }

    /**
     * Last background URL built in onEntryAdded type 0.
     */
    public String bigImageUrl;

    /**
     * Loads imgNPath at its original size through Glide's submit, which returns a future instead
     * of filling a view, and places the bitmap as a ResImageTouchView sticker centred on
     * canvasLayer. The listener is the only place the bitmap is used. Returning false from both
     * listener methods lets Glide finish the request normally.
     */
    private void loadBigImage(final String imgNPath) {
        Glide.with(MoreViewActivity.this).asBitmap()
                .load(imgNPath)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model,
                                     Target<Bitmap> target,
                                     DataSource dataSource,
                                     boolean isFirstResource) {
                        // submit() reports on Glide's thread; the views are made on the UI thread.
                        runOnUiThread(new Runnable() { public void run() {
                        // Deleting this sticker calls deleteviewonclick on this activity.
                        final ResImageTouchView skStickerView = new ResImageTouchView(MoreViewActivity.this);
                        skStickerView.setControlLocation(2);
                        skStickerView.setDeleteViewOnclick(MoreViewActivity.this);
                        skStickerView.setFrameColor(ContextCompat.getColor(MoreViewActivity.this, R.color.white));
                        RelativeLayout stickerLayout = wrapInLayout(canvasLayer, skStickerView);


                        final int canvasWidth = canvasLayer.getWidth();
                        final int canvasHeight = canvasLayer.getHeight();
                        // The sticker has no size until it is laid out, so centring waits for
                        // post. For example, a 1080×1500 canvas and a 400×300 sticker give x = 540
                        // − 200 = 340 and y = 750 − 150 = 600.
                        skStickerView.post(new Runnable() { public void run() {
                        int widthV = skStickerView.getWidth();
                        int heighV = skStickerView.getHeight();
                        int halfWidthV = widthV / 2;
                        int halfHeightV = heighV / 2;
                        skStickerView.setX(canvasWidth / 2 - halfWidthV);
                        skStickerView.setY(canvasHeight / 2 - halfHeightV);
                        }});
                        skStickerView.setImageBitamp(resource);

                        canvasLayer.addView(stickerLayout);
                        // The wrapper is stored, not the sticker: confirm reads the sticker back
                        // as child 0, and delete finds the wrapper as the sticker's parent.
                        resImageLayers.add(stickerLayout);
                        }});
                        return false;
                    }
                })
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        Log.i("aa", "==============" + imgNPath);

    }

    private ArrayList<Fragment> editFragments;

    /**
     * Only creates the empty page list; onListLoaded adds the pages and sets the adapter later.
     */
    private void initSheetPager() {
        sheetPager = (MyViewpage) findViewById(R.id.pan_sheet_pager);
        pickerFragments = new ArrayList<Fragment>();
        pickerFragments.clear();

    }

    /**
     * Page order matters: mainPager index 0 is HeaderFragment, 1 is StickerFragment and 2 is
     * TextFragment, and the background, sticker and text buttons select these pages by number.
     */
    private void initFragments() {
        editFragments = new ArrayList<>();
        HeaderFragment fragBackground = new HeaderFragment();
        fragBackground.setListener(this);
        editFragments.add(fragBackground);

        StickerFragment fragSticker = new StickerFragment();
        fragSticker.setListener(this);
        editFragments.add(fragSticker);

        TextFragment fragText = new TextFragment();
        fragText.setListener(this);
        editFragments.add(fragText);
    }

    private List<RelativeLayout> jImageLayers = new ArrayList<>();
    private List<RelativeLayout> resImageLayers = new ArrayList<>();

    /**
     * Wraps item in a full-size RelativeLayout with the item centred at its own size. addView with
     * params replaces the item's own layout params, so svgaParams are the ones that take effect;
     * both sets centre the item.
     */
    private RelativeLayout wrapInLayout(RelativeLayout canvas, View item) {
        RelativeLayout.LayoutParams lineParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams svgaParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        svgaParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams itemParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        item.setLayoutParams(itemParams);

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(lineParams);
        layout.addView(item, svgaParams);

        return layout;
    }

    /**
     * Must run after setContentView. It finds the views, wires the buttons, and opens mainPager on
     * page 0 with the mode icon hidden to match.
     */
    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.iv_ye2);
        canvasContainer = (FrameLayout) findViewById(R.id.preview_wrapper);
        stickerLayer = (RelativeLayout) findViewById(R.id.layer);
        canvasLayer = (RelativeLayout) findViewById(R.id.canvas_layer);


        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_background).setOnClickListener(this);
        findViewById(R.id.btn_template).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        modeIcon = (ImageView) findViewById(R.id.iv_mode);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        halfWidth = dm.widthPixels / 2;
        halfHeight = dm.heightPixels / 2;
        initSheetPager();
        // initFragments has to run before the adapter below is made, because the adapter takes
        // editFragments.
        initFragments();
        mainPager = (MyViewpage) findViewById(R.id.pan_main_pager);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), editFragments);
        mainPager.setAdapter(pagerAdapter);
        mainPager.setCurrentItem(0);
        updateModeIcon(0);
        bottomPanel = findViewById(R.id.edit_bottom_tab);
        bottomPanel.setOnClickListener(this);
    }

    /**
     * View转Bitmap
     */
    public Bitmap captureView(View view) {
        // The view must already be laid out, because Bitmap.createBitmap throws for a zero width
        // or height. view.draw captures the view and its children as they are drawn at that
        // moment.
        if (view == null)
            return null;
        //创建位图
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        //创建一个画布
        Canvas canvas = new Canvas(bitmap);
        //将要保存的图片画到canvas上
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Index 0 hides the icon, 1 to 5 show a matching icon, and any other index leaves the icon as
     * it is.
     */
    public void updateModeIcon(int index) {
        switch (index) {
            case 0:
                modeIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                modeIcon.setVisibility(View.VISIBLE);
                modeIcon.setImageResource(R.mipmap.ic_preview_sticker);
                break;
            case 2:
                modeIcon.setVisibility(View.VISIBLE);
                modeIcon.setImageResource(R.mipmap.ic_preview_text);
                break;
            case 3:
                modeIcon.setVisibility(View.VISIBLE);
                modeIcon.setImageResource(R.mipmap.ic_preview_background);
                break;
            case 4:
                modeIcon.setVisibility(View.VISIBLE);
                modeIcon.setImageResource(R.mipmap.ic_preview_recyle);
                break;
            case 5:
                modeIcon.setVisibility(View.VISIBLE);
                modeIcon.setImageResource(R.mipmap.ic_preview_album);
                break;
        }
    }

    // 删除操作
    @Override
    public void deleteviewonclick(View view) {
        // view is the sticker itself, and its wrapper is what sits in a layer, so the wrapper is
        // the view removed. removeView has no effect on a layer that doesn't hold the view, so
        // both layers can be tried.
        RelativeLayout parent = (RelativeLayout) view.getParent();
        stickerLayer.removeView(parent);
        canvasLayer.removeView(parent);
        try {
            if (jImageLayers.contains(view)) {
                jImageLayers.remove(view);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            if (resImageLayers.contains(parent)) {
                resImageLayers.remove(parent);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // 点击添加图片
    @Override
    public void onEntryAdded(String source, int type) {
        // Type 0 sets the background from a URL and asks for it at screen size through the query;
        // a 1080×2340 screen gives source?imageView2/0/w/1080/h/2340. Type 1 opens the
        // single-image picker, whose result arrives in onActivityResult. Any other type does
        // nothing.
        switch (type) {
            case 0:
                String bimgNPath = source + "?imageView2/0/w/" + screenWidth + "/h/" + screenHeight;

                Log.i("aa", bimgNPath + "==============bimgNpath==");
                bigImageUrl = bimgNPath;
                Glide.with(MoreViewActivity.this).load(bimgNPath)
                        .into(previewImage);
                break;
            case 1:
                ImagePicker.create().showCamera(false)
                        .count(1).single().start(this, singleRequestCode);
                break;
            default:
                break;
        }

    }

    /**
     * Activity 回调
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Multi-image results are only logged, while a single image replaces the background.
        // Results other than RESULT_OK are ignored.
        if (requestCode == pickRequestCode) {

            if (resultCode == RESULT_OK) {

                // 获取返回的图片列表
                List<Image> paths = intent.getParcelableArrayListExtra("select_result");

                for (final Image p : paths) {
                    logUri(p.uri);
                }

            }

        } else if (requestCode == singleRequestCode) {

            if (resultCode == RESULT_OK) {

                // 获取返回的图片列表
                List<Image> paths = intent.getParcelableArrayListExtra("select_result");

                // 显示
                try {
                    Glide.with(MoreViewActivity.this).load(paths.get(0).uri)
                            .into(previewImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    // 点击切换编辑模式
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_confirm:
                // Stickers are set to non-editable before the capture, so the snapshot shows them
                // in that state.
                for (RelativeLayout layout : jImageLayers) {
                    ImageTouchView view = (ImageTouchView) layout.getChildAt(0);
                    view.setEditable(false);
                }
                for (RelativeLayout layout : resImageLayers) {
                    ResImageTouchView view = (ResImageTouchView) layout.getChildAt(0);
                    view.setEditable(false);
                }
                final Bitmap snapshot = captureView(canvasContainer);
                // Editing is back on once the snapshot is taken.
                for (RelativeLayout layout : jImageLayers)
                    ((ImageTouchView) layout.getChildAt(0)).setEditable(true);
                for (RelativeLayout layout : resImageLayers)
                    ((ResImageTouchView) layout.getChildAt(0)).setEditable(true);
                (new Thread() {
                    @Override
                    public void run() {
                        // Runs off the UI thread; the path goes back through resultHandler, which
                        // starts the preview. If saving throws, the error is only printed and no
                        // preview opens.
                        String path;
                        try {
                            path = (new ImageSaver()).saveBitmap(MoreViewActivity.this, "shaep", snapshot);
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = path;
                            resultHandler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();

                break;
            // Template opens the multi-image picker again, allowing up to nine images.
            case R.id.btn_template:
                ImagePicker.create()
                        .showCamera(false)
                        .count(9)
                        .multi().start(this, pickRequestCode);
                break;
            case 2131296379:
                finish();
                break;
            // Sticker shows both pagers and the panel and moves mainPager to the sticker page;
            // text and background instead hide the sheet pager.
            case R.id.btn_sticker:
                sheetPager.setVisibility(View.VISIBLE);
                mainPager.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                mainPager.setCurrentItem(1);
                break;
            case R.id.btn_text:
                bottomPanel.setVisibility(View.VISIBLE);
                mainPager.setVisibility(View.VISIBLE);
                mainPager.setCurrentItem(2);
                sheetPager.setVisibility(View.GONE);
                break;
            case R.id.btn_background:
                bottomPanel.setVisibility(View.VISIBLE);
                mainPager.setVisibility(View.VISIBLE);
                mainPager.setCurrentItem(0);
                sheetPager.setVisibility(View.GONE);
                break;
            case R.id.btn_close:
                finish();
                break;
            // Empties both lists and both layers together, so the lists and the views stay in
            // step.
            case R.id.btn_clear:
                jImageLayers.clear();
                resImageLayers.clear();
                stickerLayer.removeAllViews();
                canvasLayer.removeAllViews();
                break;
            // Tapping the bottom panel itself hides the panel and both pagers.
            case R.id.edit_bottom_tab:
                v.setVisibility(View.GONE);
                sheetPager.setVisibility(View.GONE);
                mainPager.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light status bar flag asks for dark status bar icons.
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_more);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Read before initViews and before any onEntryAdded call, since onEntryAdded builds URLs
        // from these values.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        setupPlaceholder();
        initViews();
        // The picker opens right away; its results are handled in onActivityResult under
        // pickRequestCode.
        ImagePicker.create()
                .showCamera(false)
                .count(9)
                .multi().start(this, pickRequestCode);

    }

    private void setupPlaceholder() {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        try {
            cachedBitmap.recycle();
            cachedBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        setupPlaceholder();
        // Shows a dialog that explains the denial, with a settings button, for the denied
        // permissions.
        PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.permission_request_denied_desc),
                R.string.dialog_button_settings,
                2131755105,
                perms);
    }

    @Override
    public void onItemLongClick(ImageItem imageItem) {
        // A long-pressed list item becomes a sticker built from its large image.
        loadBigImage(imageItem.bigimage);
    }

    @Override
    public void onIndexChanged(int index) {
        Log.i("aa", "=======" + index);
        updateModeIcon(index);
    }

    /**
     * 背景改变列表
     *
     * @param items
     */
    @Override
    public void onListLoaded(List<ImageItem> items) {
        // The first item's large image becomes the background. An empty list throws here and is
        // caught, leaving the background as it was.
        try {
            Glide.with(MoreViewActivity.this).load(items.get(0).bigimage)
                    .into(previewImage);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // One page per item, keyed by listId under "path". Pages are appended, so a second call
        // keeps the earlier pages and adds the new ones after them.
        for (ImageItem item : items) {
            BackgroundListFragment list = new BackgroundListFragment();
            list.setListener(this);
            Bundle data = new Bundle();
            data.putString("path", item.listId);
            list.setArguments(data);
            pickerFragments.add(list);
        }
        // The adapter is created on the first call and on later calls is given the updated list.
        if (pickerAdapter != null) {
            pickerAdapter.setFragments(pickerFragments);
        } else {
            pickerAdapter = new FragmentListAdapter(getSupportFragmentManager(), pickerFragments);
            sheetPager.setAdapter(pickerAdapter);
        }

        sheetPager.setCurrentItem(0);
    }

    /**
     * 显示更多菜单
     *
     * @param index
     */
    @Override
    public void onProgress(int index) {
        // Shows the sheet pager and moves it to page index.
        sheetPager.setVisibility(View.VISIBLE);
        sheetPager.setCurrentItem(index);
    }
}

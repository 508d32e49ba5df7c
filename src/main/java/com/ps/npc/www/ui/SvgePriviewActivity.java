/*
 * Hosts an editor for an SVGA animation template: the user swaps each picture layer for a cropped
 * photo, can overlay the template's text layers, watches the edited animation loop, and then saves
 * a still image or moves on to GIF making. Setup reads a CategoryItem from the intent, splits its
 * layers into imageList and textList, and plays the untouched template. Tapping a picture slot
 * records selectedIndex, then opens the image picker and the cropper. The crop is clipped by the
 * slot's template image, written to the cache and stored as that item's loacalPath, and reloadSvga
 * then rebuilds the animation from both lists. The save button only shows a toast until imageReady
 * is set, and otherwise passes through preference-backed reward-ad gates. It then either renders
 * frame 0 to a PNG and opens the preview screen or hands the lists to MadeGifActivity.
 */
package com.ps.npc.www.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.Target;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.jyx.uitl.KeyUtil;
import com.jyx.uitl.TimeFormatUtil;
import com.jyx.uitl.ToastUtil;
import com.opensource.svgaplayer.SVGACanvasDrawer;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ActivityTextAdapter;
import com.ps.npc.www.adapter.LocalImageAdapter;
import com.ps.npc.www.ad.AdStub;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.DialogHelper;
import com.ps.npc.www.ad.RewardAdLoader;
import com.ps.npc.www.model.CategoryItem;
import com.ps.npc.www.model.EditItem;
import com.ps.npc.www.model.FontInfo;
import com.ps.npc.www.listeners.ResultListener;
import com.suke.widget.SwitchButton;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import lib.common.permission.PermissionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the save and upload-audio buttons wired in initViews, and as
 * a permission callback whose grant leads straight into the still-image ad gate.
 */
public class SvgePriviewActivity extends BaseActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {
    /**
     * Template being edited, read from the intent in initData; its type picks still-image versus
     * GIF saving, its direction picks the portrait or landscape player, and its respath is the
     * SVGA source parsed on every rebuild.
     */
    CategoryItem project;

    /**
     * Applied to every text layer's paint in reloadSvga and buildSvgaPreview; stays null, leaving
     * the paint's default font, when no stored font file is found.
     */
    Typeface fontTypeface;
    @BindView(R.id.act_svga_priview_musuclayout)
    View musicLayout;
    @BindView(R.id.act_svga_priview_music)
    View musicview;
    @BindView(R.id.act_svga_priview_save)
    TextView saveview;
    @BindView(R.id.act_svga_priview_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.act_svga_priview_svgalayout)
    View svgaViewLayout;
    @BindView(R.id.landscape_act_svga_priview_svgalayout)
    View landscapesvgaViewLayout;
    TextView countView, musicNameView;
    /**
     * Portrait player; reloadSvga uses it unless project.direction is 1, in which case
     * landscapeSvgaView plays instead.
     */
    SVGAImageView svgaView;
    SVGAImageView landscapeSvgaView;
    SwitchButton svgaSwitch;
    ImageView previewImage;
    LinearLayout tipLayout;
    ActivityTextAdapter svgaAdapter;
    LocalImageAdapter imageAdapter;
    private AlertDialog.Builder adDialogBuilder;

    String signerName = "svgaSignerName_1";
    /**
     * Picture layers, meaning every Jres_arr entry whose type is not 1; each item's imgPath is the
     * template's own image and loacalPath is the user's masked replacement once one has been
     * cropped.
     */
    ArrayList<EditItem> imageList = new ArrayList<>();
    /**
     * Text layers (type 1); loadThumbnails replaces each item's imgPath with a local blank PNG of
     * the same size, and the rebuild methods add a text layer only when that local file exists.
     */
    ArrayList<EditItem> textList = new ArrayList<>();
    /**
     * Index into imageList of the slot being replaced, set when a thumbnail is tapped and read
     * again after the picker and cropper return, so it must not change in between.
     */
    int selectedIndex = 0;

    private String musicMark;

    /**
     * Pixel size of the selected slot's template image, sent to the cropper as the aspect ratio so
     * the crop matches the slot.
     */
    private int cropWidth, cropHeight;

    AlertDialog.Builder fontDialogBuilder;

    /**
     * Set by the switch and read only when the animation is next rebuilt, so toggling it alone
     * does not change what is playing.
     */
    boolean textEnabled;
    /**
     * Becomes true once the first masked replacement has been saved; until then the save button
     * only shows a toast.
     */
    public boolean imageReady = false;

    /**
     * Warms Glide's cache for every template image, then for each text layer decodes its template
     * image at original size (Integer.MIN_VALUE is Glide's SIZE_ORIGINAL) and swaps the item's
     * imgPath for a local file path. Must run after initViews has filled the lists. The swap
     * happens asynchronously, so a rebuild started before it finishes skips text layers whose path
     * is not yet an existing local file.
     */
    private void loadThumbnails() {
        for (int c = 0; c < this.imageList.size(); c++) {
            com.bumptech.glide.Glide.with(this)
                    .load(this.imageList.get(c).imgPath)
                    .preload();
        }
        for (EditItem item : this.textList) {
            com.bumptech.glide.Glide.with(this)
                    .load(item.imgPath)
                    .preload();

            // Text layers get a blank bitmap of the same size, cached under the original path
            com.bumptech.glide.Glide.with(this)
                    .asBitmap()
                    .load(item.imgPath)
                    .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable com.bumptech.glide.load.engine.GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {


                            // A freshly created ARGB_8888 bitmap is fully transparent, so this
                            // gives an empty image with the template's exact size; a 300x80 slot
                            // yields a 300x80 clear PNG.
                            Bitmap generatedBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);

                            // saveCacheImage names the file after the original path and recycles
                            // the bitmap; if that file already exists it is reused without
                            // writing.
                            String fileName = saveCacheImage(generatedBitmap, item.imgPath);
                            item.imgPath = fileName;

                            return false;
                        }
                    })
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    /**
     * Note the swapped order: image becomes mergeBitmaps' content, whose alpha shapes the result,
     * and mask is drawn through it. Returns null when image is null; otherwise mask must be
     * non-null because mergeBitmaps reads its width.
     */
    final Bitmap applyMask(Bitmap mask, Bitmap image) {
        if (image == null) {
            return null;
        } else {
            return mergeBitmaps(image, mask);
        }
    }

    // Scales the bitmap so that it covers maxWidth x maxHeight, keeping its aspect ratio
    private Bitmap scaleToFit(Bitmap bitmap, float maxWidth, float maxHeight) {
        // Compares aspect ratios to decide which side to pin. Example: a 100x200 bitmap (ratio
        // 0.5) fitted to 300x300 (ratio 1.0) takes this first branch, giving width 300 and height
        // 300/100*200 = 600, so the result is at least the target size on both axes.
        float widthRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        float maxRatio = maxWidth / maxHeight;

        if (widthRatio < maxRatio) {
            return Bitmap.createScaledBitmap(bitmap, (int) maxWidth,
                    (int) (maxWidth / bitmap.getWidth() * bitmap.getHeight()),
                    false);
        } else {
            // Bitmaps as wide or wider in ratio pin the height instead: 400x200 fitted to 300x300
            // becomes 300/200*400 = 600 wide by 300 high.
            return Bitmap.createScaledBitmap(bitmap,
                    (int) (maxHeight / bitmap.getHeight() * bitmap.getWidth()), (int) maxHeight, false);
        }
    }

    /**
     * Composes the replacement for slot index. It first decodes the slot's template image, then,
     * inside that callback, the cropped photo at maskUrl, so both bitmaps are in hand together.
     * The photo is clipped to the template image's opaque area, saved as a new PNG in the cache
     * and recorded as the slot's loacalPath. A load failure in either step returns quietly and
     * leaves the slot unchanged.
     */
    private void loadMaskedImage(int index, String maskUrl) {

        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(this.imageList.get(index).imgPath)
                .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@androidx.annotation.Nullable com.bumptech.glide.load.engine.GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap imageBitmap, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        com.bumptech.glide.Glide.with(SvgePriviewActivity.this)
                                .asBitmap()
                                .load(maskUrl)
                                .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@androidx.annotation.Nullable com.bumptech.glide.load.engine.GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        // The cropped photo is the mask argument and the template
                                        // image the content, so the photo ends up shaped by the
                                        // template's transparency.
                                        Bitmap processedBitmap = applyMask(resource, imageBitmap);
                                        // saveCropTempImage recycles processedBitmap after
                                        // writing, so only the returned path may be used from here
                                        // on.
                                        String fileName = saveCropTempImage(processedBitmap);
                                        imageList.get(index).loacalPath = fileName;

                                        // The follow-up runs in handleSavedImage's callback: it
                                        // marks the screen ready for saving, refreshes the
                                        // thumbnails and rebuilds the animation so the new picture
                                        // shows.
                                        BaseActivity.handleSavedImage("", new ResultListener() {
                                            @Override
                                            public void onResult(Object result) {
                                                imageReady = true;
                                                imageAdapter.notifyDataSetChanged();

                                                new com.google.gson.Gson();
                                                reloadSvga();
                                            }
                                        });


                                        return false;
                                    }
                                })
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                        return false;
                    }
                })
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Binds the views, rebuilds imageList and textList from project.Jres_arr, sets up both
     * horizontal lists, starts the plain template playing and wires the text switch. The lists are
     * cleared first so a repeat call does not double them. project must already be set.
     */
    private void initViews() {
        landscapeSvgaView = findViewById(R.id.landscape_actmadegif_svgaView);
        imageList.clear();
        textList.clear();
        musicNameView = findViewById(R.id.act_svga_priview_musuclayout_musicname);
        svgaSwitch = findViewById(R.id.act_svga_priview_switch);
        countView = findViewById(R.id.act_svga_priview_rescount);
        tipLayout = findViewById(R.id.act_svga_priview_tip);
        findViewById(R.id.act_svga_priview_uploadaudio).setOnClickListener(this);

        svgaView = findViewById(R.id.act_svga_priview_svga);
        findViewById(R.id.act_svga_priview_save).setOnClickListener(this);
        svgaView.setLayerType(View.LAYER_TYPE_NONE, null);
        previewImage = findViewById(R.id.placeholderview);

        for (EditItem bean : project.Jres_arr) {
            if (bean.type == 1) {
                textList.add(bean);
            } else {
                imageList.add(bean);
            }
        }
        final RecyclerView recyclerView = findViewById(R.id.act_svga_priview_svga_tips);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // The text editor list starts hidden in both cases; the tip row appears only when the
        // template has at least one text layer, and the switch later reveals the list.
        if (textList.size() != 0) {
            tipLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        // Builds an HTML label with the picture count inside a green font tag; a template with 3
        // picture layers shows the number 3 between the two fixed words.
        countView.setText(Html.fromHtml(String.format("%1$s ( <font color='#48B94A' size='24'>%2$s</font> ) %3$s ", "图片", "" + imageList.size(), "张")));

        imageAdapter = new LocalImageAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        imageAdapter.setNewData(imageList);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remember the slot before leaving the screen; onActivityResult code 11 and
                // startCrop both rely on it.
                selectedIndex = position;
                // Single-selection picker without the camera; its result returns under request
                // code 11.
                ImagePicker.create().showCamera(false).
                        count(1).
                        multi()
                        .start(SvgePriviewActivity.this, 11);

            }
        });
        svgaAdapter = new ActivityTextAdapter(textList);
        svgaAdapter.setActivity(this);
        svgaAdapter.setNewData(textList);
        recyclerView.setAdapter(svgaAdapter);

        // direction 1 shows the landscape container and hides the portrait one, and any other
        // value does the reverse; reloadSvga picks its player by the same test.
        if (project.direction == 1) {
            svgaViewLayout.setVisibility(View.GONE);
            landscapesvgaViewLayout.setVisibility(View.VISIBLE);
            loadSvgaInto(landscapeSvgaView, project.respath);
        } else {
            svgaViewLayout.setVisibility(View.VISIBLE);
            landscapesvgaViewLayout.setVisibility(View.GONE);
            loadSvgaInto(svgaView, project.respath);
        }

        // Shows or hides the text list and stores the choice in textEnabled for the rebuilds to
        // read later. showFontDialog runs on every change but returns early once it has been
        // shown.
        svgaSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    recyclerView.setVisibility(View.VISIBLE);
                    textEnabled = true;
                } else {
                    recyclerView.setVisibility(View.GONE);
                    textEnabled = false;
                }

                SvgePriviewActivity.this.showFontDialog();
            }
        });

    }

    /**
     * Gate for still-image saving, driven by stored preferences. With gdtviewtag off it saves at
     * once, and on the very first use (Ad_key_Test_key unset) it also saves and then sets that
     * flag. Otherwise a remaining count in Ad_key_UseCount_key is spent one save at a time. At
     * zero it asks for reward ad 1, later ad 2, and once both flags are stored every further save
     * goes through.
     */
    private void checkImageAd() {
        boolean adTag = ConfigHelper.getInstance(this).getBoolean("gdtviewtag");

        if (!adTag) {
            exportVideo();
        } else {
            if (!ConfigHelper.getInstance(this).getBoolean("Ad_key_Test_key")) {
                exportVideo();
                ConfigHelper.getInstance(this).putBoolean("Ad_key_Test_key", true);
            } else {
                // Example: after an ad the dialog callback sets the count to 5, so the next five
                // saves pass here (5, 4, 3, 2, 1 down to 0) and the sixth reaches the ad check
                // again.
                int mCount = ConfigHelper.getInstance(this).getInt("Ad_key_UseCount_key");
                if (mCount > 0) {
                    ConfigHelper.getInstance(this).putInt("Ad_key_UseCount_key", mCount - 1);

                    exportVideo();
                } else {
                    // The flags are keyed by KeyUtil.getPrefix() plus the ad id, the same keys the
                    // dialog callbacks write after an ad completes.
                    if (ConfigHelper.getInstance(this).getBoolean(KeyUtil.getPrefix() + "_REWARD_AD_ID_1")) {
                        if (ConfigHelper.getInstance(this).getBoolean(KeyUtil.getPrefix() + "_REWARD_AD_ID_2")) {
                            exportVideo();
                        } else {
                            showImageAdDialog("REWARD_AD_ID_2");
                        }
                    } else {
                        showImageAdDialog("REWARD_AD_ID_1");
                    }
                }
            }
        }
    }

    /**
     * Renders frame 0 of the edited animation, saves it as a PNG, then dismisses the progress
     * dialog, opens the preview screen with the file path and closes this screen.
     */
    private void savePreviewAndOpen(SVGACanvasDrawer drawer) {

        //获取SVGA 第一帧图片
        final Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
        // The canvas is a fixed 720x1280 in RGB_565, which has no alpha, and it is filled opaque
        // black first so transparent parts of the frame come out black.
        Canvas avaterCanvas = new Canvas(bitmap);
        avaterCanvas.drawColor(0xFF000000);
        // FIT_XY stretches the animation to the full 720x1280 canvas, so a template with another
        // aspect ratio is distorted rather than letterboxed.
        drawer.drawFrame(avaterCanvas, 0, ImageView.ScaleType.FIT_XY);

        try {
            // Naming by the current time in milliseconds gives each save its own file.
            final String path = saveBitmapPng("" + System.currentTimeMillis(), bitmap);
            BaseActivity.handleSavedImage("", new ResultListener() {
                @Override
                public void onResult(Object result) {
                    DialogHelper.dismissDialog();
                    Intent intent = new Intent();
                    intent.putExtra("intent_value",path);
                    intent.setClass(SvgePriviewActivity.this, PreVeiwActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        } catch (IOException e) {
            // If the PNG cannot be written, the stack trace is printed and the screen stays open
            // with no message.
            e.printStackTrace();
        }
    }

    /**
     * Same preference gate as checkImageAd for the GIF path, without the one-time free first use:
     * gdtviewtag off, a positive use count or both ad flags set lead to openMadeGif; otherwise the
     * matching reward-ad dialog is shown.
     */
    private void checkVideoAd() {
        boolean adTag = ConfigHelper.getInstance(this).getBoolean("gdtviewtag");
        if (!adTag) {
            openMadeGif();
        } else {
            int mCount = ConfigHelper.getInstance(this).getInt("Ad_key_UseCount_key");
            if (mCount > 0) {
                ConfigHelper.getInstance(this).putInt("Ad_key_UseCount_key", mCount - 1);
                openMadeGif();
            } else {
                if (ConfigHelper.getInstance(this).getBoolean(KeyUtil.getPrefix() + "_REWARD_AD_ID_1")) {
                    if (ConfigHelper.getInstance(this).getBoolean(KeyUtil.getPrefix() + "_REWARD_AD_ID_2")) {
                        openMadeGif();
                    } else {
                        showVideoAdDialog("REWARD_AD_ID_2");
                    }
                } else {
                    showVideoAdDialog("REWARD_AD_ID_1");
                }
            }
        }
    }

    /**
     * Entry from the save button into the still-image gate.
     */
    private void showImageAdGate() {
        checkImageAd();
    }

    public void initAdBanner(Activity activity) {
    }

    /**
     * Non-cancelable prompt. Confirming shows a progress dialog and loads the reward ad named by
     * pram. When the ad reports completion the GIF screen opens, the flag for pram is stored so
     * this ad is not asked for again, and five free uses are granted. Cancel just closes the
     * prompt.
     */
    private void showVideoAdDialog(final String pram) {
        adDialogBuilder = new AlertDialog.Builder(this);
        adDialogBuilder.setCancelable(false);
        adDialogBuilder.setTitle("提示");
        adDialogBuilder.setMessage("制作动态需要观看广告视频");
        adDialogBuilder.setPositiveButton("观看",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        DialogHelper.showDialog(SvgePriviewActivity.this, "");
                        new RewardAdLoader().loadRewardAd(SvgePriviewActivity.this, pram, new ResultListener() {
                            @Override
                            public void onResult(Object result) {
                                DialogHelper.dismissDialog();
                                Log.d("TAG", "Callback --> rewardVideoAd complete");
                                openMadeGif();
                                ConfigHelper.getInstance(SvgePriviewActivity.this).putBoolean(KeyUtil.getPrefix() + "_" + pram, true);
                                ConfigHelper.getInstance(SvgePriviewActivity.this).putInt("Ad_key_UseCount_key", 5);
                            }
                        });
                    }
                });
        adDialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = adDialogBuilder.create();
        dialog.show();
        // Tinting runs after show() because getButton only returns the buttons once the dialog is
        // shown; a failure here affects only the colors.
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.transparentgreen_btn));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showVideoAdDialog, except that a completed ad triggers exportVideo, the
     * still-image save, and the message speaks of making a picture.
     */
    private void showImageAdDialog(final String pram) {
        adDialogBuilder = new AlertDialog.Builder(this);
        adDialogBuilder.setCancelable(false);
        adDialogBuilder.setTitle("提示");
        adDialogBuilder.setMessage("制作图片需要观看广告视频一次");
        adDialogBuilder.setPositiveButton("观看",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        DialogHelper.showDialog(SvgePriviewActivity.this, "");
                        new RewardAdLoader().loadRewardAd(SvgePriviewActivity.this, pram, new ResultListener() {
                            @Override
                            public void onResult(Object result) {
                                DialogHelper.dismissDialog();
                                Log.d("TAG", "Callback --> rewardVideoAd complete");
                                exportVideo();
                                ConfigHelper.getInstance(SvgePriviewActivity.this).putBoolean(KeyUtil.getPrefix() + "_" + pram, true);
                                ConfigHelper.getInstance(SvgePriviewActivity.this).putInt("Ad_key_UseCount_key", 5);
                            }
                        });
                    }
                });
        adDialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = adDialogBuilder.create();
        dialog.show();
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.transparentgreen_btn));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-parses the template and rebuilds the dynamic entity from the current lists, then plays it
     * in the view that matches the project's direction.
     */
    final void reloadSvga() {
        // Picks the player by direction, matching initViews, so the rebuilt animation replaces the
        // one that is visible.
        final SVGAImageView playView = project.direction == 1 ? landscapeSvgaView : svgaView;
        playView.setVisibility(View.VISIBLE);
        playView.clearAnimation();
        // The template is parsed again from project.respath on each rebuild; only the dynamic
        // entity carries the edits.
        final SVGAParser parser = new SVGAParser(this);

        try {
            parser.parse(new URL(project.respath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Picture layers are keyed by each item's name; slots with no loacalPath yet,
                    // or whose file is gone, are left out so the template's own image shows there.
                    SVGADynamicEntity leftEntity = new SVGADynamicEntity();
                    for (int c = 0; c < imageList.size(); c++) {
                        String localpth = imageList.get(c).loacalPath;
                        LogUtil.LogError("dev", localpth + "==========loacal====" + imageList.get(c).name);
                        if (!TextUtils.isEmpty(localpth) && new File(localpth).exists()) {
                            Bitmap bitmap = new BitmapLoader2().loadBitmap(localpth);
                            if (bitmap != null) {
                                leftEntity.setDynamicImage(bitmap, imageList.get(c).name);
                            }
                        }
                    }

                    // A text layer needs the switch on and its local imgPath file, the blank PNG
                    // from loadThumbnails; it then gets that bitmap as its image plus a text
                    // overlay under the same key.
                    if (textEnabled) {
                        for (int c = 0; c < textList.size(); c++) {
                            String localpth = textList.get(c).imgPath;
                            if (!TextUtils.isEmpty(localpth) && new File(localpth).exists()) {
                                Bitmap bitmap = new BitmapLoader2().loadBitmap(localpth);
                                if (bitmap != null) {
                                    leftEntity.setDynamicImage(bitmap, textList.get(c).name);

                                    TextPaint textPaint = new TextPaint();
                                    // A size of 0 counts as unset and falls back to 50.
                                    if (textList.get(c).size == 0) {
                                        textPaint.setTextSize(50);
                                    } else {
                                        textPaint.setTextSize(textList.get(c).size);
                                    }
                                    if (fontTypeface != null) {
                                        textPaint.setTypeface(fontTypeface);
                                    }
                                    // Color priority: a nonzero loaclColor wins. Otherwise the
                                    // color string is parsed with '#' added when missing, so
                                    // 'FF0000' and '#FF0000' both give red, and a string
                                    // Color.parseColor rejects gives white. With loaclColor 0 and
                                    // an empty string the paint keeps its default color.
                                    if (textList.get(c).loaclColor != 0) {
                                        textPaint.setColor(textList.get(c).loaclColor);
                                    } else {
                                        if (!TextUtils.isEmpty(textList.get(c).color)) {
                                            if (!textList.get(c).color.startsWith("#")) {
                                                try {
                                                    textPaint.setColor(Color.parseColor("#" + textList.get(c).color));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    textPaint.setColor(ContextCompat.getColor(SvgePriviewActivity.this, com.qq.e.union.tools.R.color.white));
                                                }
                                            } else {
                                                try {
                                                    textPaint.setColor(Color.parseColor(textList.get(c).color));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    textPaint.setColor(ContextCompat.getColor(SvgePriviewActivity.this, com.qq.e.union.tools.R.color.white));
                                                }
                                            }
                                        }
                                    }
                                    leftEntity.setDynamicText(textList.get(c).text, textPaint, textList.get(c).name);
                                }
                            }
                        }
                    }

                    // Combines the parsed frames with the dynamic entity; setting it and starting
                    // the animation replaces whatever was playing.
                    SVGADrawable drawable = new SVGADrawable(videoItem, leftEntity);
                    playView.setImageDrawable(drawable);
                    playView.startAnimation();
                }

                @Override
                public void onError() {
                    ToastUtil.show(SvgePriviewActivity.this, "加载错误", Toast.LENGTH_LONG);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same dynamic entity as reloadSvga, but instead of playing it draws frame 0
     * through savePreviewAndOpen. An exception while assembling or rendering is caught and
     * reported with a toast posted via runOnUiThread; a parse failure shows the toast from
     * onError.
     */
    private void buildSvgaPreview() {

        final SVGAParser parser = new SVGAParser(this);
        try {
            parser.parse(new URL(project.respath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity leftEntity = new SVGADynamicEntity();
                    try {
                        for (int c = 0; c < imageList.size(); c++) {
                            String localpth = imageList.get(c).loacalPath;
                            LogUtil.LogError("dev", localpth + "==========loacal====" + imageList.get(c).name);
                            if (!TextUtils.isEmpty(localpth) && new File(localpth).exists()) {
                                Bitmap bitmap = new BitmapLoader2().loadBitmap(localpth);
                                if (bitmap != null) {
                                    leftEntity.setDynamicImage(bitmap, imageList.get(c).name);
                                }
                            }
                        }

                        if (textEnabled) {
                            for (int c = 0; c < textList.size(); c++) {
                                String localpth = textList.get(c).imgPath;
                                if (!TextUtils.isEmpty(localpth) && new File(localpth).exists()) {
                                    Bitmap bitmap = new BitmapLoader2().loadBitmap(localpth);
                                    if (bitmap != null) {
                                        leftEntity.setDynamicImage(bitmap, textList.get(c).name);

                                        TextPaint textPaint = new TextPaint();
                                        if (textList.get(c).size == 0) {
                                            textPaint.setTextSize(50);
                                        } else {
                                            textPaint.setTextSize(textList.get(c).size);
                                        }

                                        if (fontTypeface != null) {
                                            textPaint.setTypeface(fontTypeface);
                                        }
                                        if (textList.get(c).loaclColor != 0) {
                                            textPaint.setColor(textList.get(c).loaclColor);
                                        } else {
                                            if (!TextUtils.isEmpty(textList.get(c).color)) {
                                                if (!textList.get(c).color.startsWith("#")) {
                                                    try {
                                                        textPaint.setColor(Color.parseColor("#" + textList.get(c).color));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        textPaint.setColor(ContextCompat.getColor(SvgePriviewActivity.this, com.qq.e.union.tools.R.color.white));
                                                    }
                                                } else {
                                                    try {
                                                        textPaint.setColor(Color.parseColor(textList.get(c).color));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        textPaint.setColor(ContextCompat.getColor(SvgePriviewActivity.this, com.qq.e.union.tools.R.color.white));
                                                    }
                                                }
                                            }
                                        }
                                        leftEntity.setDynamicText(textList.get(c).text, textPaint, textList.get(c).name);
                                    }
                                }
                            }
                        }

                        // This drawable only serves the frame-count log line; the canvas drawer
                        // below does the rendering.
                        final SVGADrawable drawable = new SVGADrawable(videoItem, leftEntity);
                        final SVGACanvasDrawer drawer = new SVGACanvasDrawer(videoItem, leftEntity);
                        LogUtil.LogError("dev", "========frames==" + drawable.getVideoItem().getFrames());

                        // Runs inside the parse callback, so the image reflects the lists as they
                        // stand when parsing finishes.
                        savePreviewAndOpen(drawer);


                    } catch (Exception e) {
                        e.printStackTrace();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(SvgePriviewActivity.this, "加载错误", Toast.LENGTH_LONG);
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.show(SvgePriviewActivity.this, "加载错误", Toast.LENGTH_LONG);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the template unmodified, with no dynamic images or text; setup calls it once. Parse
     * errors are ignored and leave the view empty.
     */
    private void loadSvgaInto(final SVGAImageView svgaView, String url) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.clearAnimation();
        final SVGAParser parser = new SVGAParser(this);

        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Offers to open the font screen at most once while these preferences persist. It returns if a
     * Font string is already stored or Fontflag is 1, and sets Fontflag to 1 before showing so
     * every later call returns early.
     */
    private void showFontDialog() {
        if (!TextUtils.isEmpty(ConfigHelper.getInstance(SvgePriviewActivity.this).getString("Font"))) {
            return;
        }
        if (ConfigHelper.getInstance(SvgePriviewActivity.this).getInt("Fontflag") == 1) {
            return;
        } else {
            ConfigHelper.getInstance(SvgePriviewActivity.this).putInt("Fontflag", 1);
        }
        fontDialogBuilder = new AlertDialog.Builder(SvgePriviewActivity.this);
        fontDialogBuilder.setCancelable(false);
        fontDialogBuilder.setTitle("提示");
        fontDialogBuilder.setMessage("系统发现你还没有去设置好看的字体");
        fontDialogBuilder.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(SvgePriviewActivity.this, FontActivity.class);
                        startActivity(intent);
                    }
                });
        fontDialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = fontDialogBuilder.create();
        dialog.show();
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(SvgePriviewActivity.this, R.color.transparentgreen_btn));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup entry: clears earlier cache files, reads the template, then builds the screen.
     * initViews must come before loadThumbnails because the latter walks the lists the former
     * fills.
     */
    @Override
    public void initData() {
        // The external cache folder holds the files saveCacheImage and saveCropTempImage write;
        // saveCacheImage reuses any file it finds by name, so deleting the folder here makes it
        // write fresh blank images this session.
        File dir = new File(getExternalCacheDir(), "cache");
        if (dir.exists()) {
            com.blankj.utilcode.util.FileUtils.delete(dir);
        }

        File dir2 = new File(App.tempCacheDir(this) + "/imgCache1");
        com.blankj.utilcode.util.FileUtils.delete(dir2);


        // Without a template there is nothing to edit, so the screen closes; the return stops
        // every later step that reads project.
        project = (CategoryItem) getIntent().getSerializableExtra("intentkey_mark");
        if (project == null) {
            finish();
            return;
        }
        // type 1 templates are saved as a still image and get that label; all others lead to GIF
        // making, and onClick branches on the same test.
        if (project.type == 1) {
            saveview.setText("保存");

        } else {
            saveview.setText("Gif 制作");
        }
        ((TextView) findViewById(R.id.res_title)).setText(project.imgname);
        initViews();
        loadThumbnails();

        // Reports one use of this template by its resid; see addUseCount.
        addUseCount();

        // The music row shows only when the template has a music path, labelled with what
        // TimeFormatUtil.format makes of that path.
        if (!TextUtils.isEmpty(project.musicpath)) {
            musicNameView.setText(TimeFormatUtil.format(project.musicpath));
            musicLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The chosen font is stored as JSON under fontRes; its path is joined to a fixed base URL,
        // turned into a file name by ImageSaver.toFileName, and loaded only if that file exists in
        // the fonts folder.
        String f = ConfigHelper.getInstance(this).getString("fontRes");

        if (!TextUtils.isEmpty(f)) {
            FontInfo fontInfo = new com.google.gson.Gson().fromJson(f, FontInfo.class);
            String fontM = "http://res.example/" + fontInfo.path;
            String ttfName = ImageSaver.toFileName(fontM);

            String fName = App.fontsDir(SvgePriviewActivity.this) + ttfName;
            if (new File(fName).exists()) {
                fontTypeface = Typeface.createFromFile(fName);
            }
        }

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.act_svga_priview_banner);
        new AdStub();
        initAdBanner(SvgePriviewActivity.this);
    }

    @Override
    public void setLightStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_svga_priview;
    }


    /**
     * Posts the template's resid to a fixed endpoint with a null callback, so the outcome is
     * neither awaited nor checked.
     */
    public void addUseCount() {
        LogUtil.LogError("dev", "addUseCount");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ResId", "" + project.resid);
        HttpMannanger.getSafeFromPost(this, "http://api.example/qupingtu/adduserCount.php", map, null);
    }

    /**
     * Scales the narrower bitmap to cover the other, then draws content and paints mask over it
     * with SRC_IN, which keeps mask pixels only where content is opaque. Example: content 300x200
     * and mask 100x100 take the first branch; the mask becomes 300x300, and the 300x200 output
     * holds its top 300x200 region, limited to content's opaque area.
     */
    public Bitmap mergeBitmaps(Bitmap content, Bitmap mask) {

        if (content.getWidth() > mask.getWidth()) {
            mask = scaleToFit(mask, content.getWidth(), content.getHeight());
        } else {
            content = scaleToFit(content, mask.getWidth(), mask.getHeight());
        }
        // wid and hight are read from content after any scaling, so the output bitmap always has
        // content's final size.
        int wid = content.getWidth();
        int hight = content.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bmp = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(content, (float) 0, (float) 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Since wid and hight come from content itself, both offsets evaluate to 0 and the mask is
        // drawn from the top-left corner; any part beyond the output size is cut off.
        canvas.drawBitmap(mask, (float) ((content.getWidth() - wid) / 2), (float) ((content.getHeight() - hight) / 2), paint);
        return bmp;
    }

    /**
     * Passes both layer lists and the template to MadeGifActivity as extras; this screen stays
     * open behind it.
     */
    void openMadeGif() {
        Intent intent = new Intent();
        intent.setClass(this, MadeGifActivity.class);
        intent.putExtra("intentkey_value_a", imageList);
        intent.putExtra("intentkey_value_s", textList);
        intent.putExtra("intentkey_value", project);
        startActivity(intent);
    }

    /**
     * Save requires imageReady; type 1 templates go through the still-image gate and all others
     * through the GIF gate. Clearing music hides its row and empties musicMark.
     */
    @OnClick()
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_svga_priview_clearmusicdata:
                musicLayout.setVisibility(View.GONE);
                musicMark = "";
                break;

            case R.id.act_svga_priview_save:
                if (imageReady) {
                    if (project.type == 1) {
                        showImageAdGate();
                    } else {
                        checkVideoAd();
                    }
                } else {
                    ToastShowUtil.toast(this, "请至少替换一张图片");
                }
                break;
        }
    }

    /**
     * Decodes the selected slot's template image at original size only to read its dimensions,
     * then opens the cropper on the picked photo with those numbers as aspectX and aspectY; a
     * 400x600 slot asks for a 2:3 crop. The result returns under request code 111.
     */
    public void startCrop(final String uri) {

        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(this.imageList.get(selectedIndex).imgPath)
                .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@androidx.annotation.Nullable com.bumptech.glide.load.engine.GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        Log.i("aa", resource.getWidth() + "========" + resource.getHeight());

                        cropWidth = resource.getWidth();
                        cropHeight = resource.getHeight();

                        Intent intent = new Intent();
                        intent.setClass(SvgePriviewActivity.this, FaceCropImgActivity.class);
                        intent.putExtra("image-path", uri);
                        intent.putExtra("scale", true);
                        intent.putExtra("aspectX", cropWidth);
                        intent.putExtra("aspectY", cropHeight);
                        startActivityForResult(intent, 111);

                        return false;
                    }
                })
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);

    }

    /**
     * Writes bitmap as a PNG into the external cache folder under a name ImageSaver.toFileName
     * derives from cacheImage, and returns the absolute path. If that file already exists its path
     * is returned at once and the bitmap is neither written nor recycled. Otherwise the bitmap is
     * recycled after writing, and write failures are only logged, with the path still returned.
     */
    public String saveCacheImage(Bitmap bitmap, String cacheImage) {
        File dir = new File(getExternalCacheDir(), "cache");
        if (!dir.exists()) {
            dir.mkdir();
        }
        String fileName = ImageSaver.toFileName(cacheImage);
        File f = new File(dir, fileName);
        if (f.exists()) {
            return f.getAbsolutePath();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }


    /**
     * Names each crop by the current millisecond plus a fixed suffix so successive crops do not
     * overwrite one another. The bitmap is recycled afterwards, and the path is returned even if
     * writing failed.
     */
    public String saveCropTempImage(Bitmap bitmap) {
        File dir = new File(getExternalCacheDir(), "cache");
        if (!dir.exists()) {
            dir.mkdir();
        }
        String fileName = System.currentTimeMillis() + "croptest.png";


        File f = new File(dir, fileName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    /**
     * Saves into the app's akuDir folder, creating it if needed and replacing a file of the same
     * name. Only createNewFile's IOException reaches the caller, while flush and close errors are
     * printed. Unlike the cache writers it leaves the bitmap unrecycled.
     */
    public String saveBitmapPng(String name, Bitmap bitmap) throws IOException {
        File file = new File(App.akuDir(SvgePriviewActivity.this));
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(file, name + ".png");
        if (f.exists()) {
            f.delete();
        }
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG is lossless, so the quality value has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    /**
     * Still-image saving is the frame-0 render done in buildSvgaPreview.
     */
    void exportVideo() {
        buildSvgaPreview();
    }

    /**
     * Routes results by request code: 11 picker, 111 cropper, 100 music choice, 200 edited text
     * layer, 991 thumbnail refresh. Steps 11 and 111 chain the picture flow through selectedIndex.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                LogUtil.LogError("dev", "=======onActivityResult====");
                try {
                    List<Image> imgPathList = data.getParcelableArrayListExtra("select_result");
                    // Only the first selected image is used; missing data or an empty list throws
                    // and is caught here, ending the flow without a message.
                    startCrop(imgPathList.get(0).path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 111) {
            // The crop result is used whenever data is non-null, whatever the resultCode; its path
            // is also stored under is_bg before being composed into the selected slot.
            if (data != null) {
                Log.i("aa", "start======startScreenRecord========");
                String rePath = data.getStringExtra("image-path");
                ConfigHelper.getInstance(this).putString("is_bg", rePath);
                try {
                    loadMaskedImage(selectedIndex, rePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 100) {
            // Music choices come back with result code 1; an empty name hides the music row, and
            // musicMark keeps the returned mark either way.
            if (resultCode == 1) {
                musicMark = data.getStringExtra("intentkey_mark");
                String musicname = data.getStringExtra("intentkey_value");
                if (!TextUtils.isEmpty(musicname)) {
                    musicNameView.setText(musicname);
                    musicLayout.setVisibility(View.VISIBLE);
                } else {
                    musicLayout.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // Copies text, color and size onto every text layer with the same name, then
                // refreshes the list and rebuilds, so the edit shows if text is enabled.
                EditItem bean = (EditItem) data.getSerializableExtra("intent_value");
                LogUtil.LogError("dev", bean.text + "===========");
                try {

                    for (EditItem bean2 : textList) {
                        if (bean2.name.equals(bean.name)) {
                            bean2.text = bean.text;
                            bean2.loaclColor = bean.loaclColor;
                            bean2.size = bean.size;
                            LogUtil.LogError("dev", bean2.name + "====bean.name=======");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                svgaAdapter.notifyDataSetChanged();
                reloadSvga();
            }
        } else if (requestCode == 991) {
            if (resultCode == RESULT_OK) {
                // The thumbnails are refreshed only when the returned keyView1 string is
                // non-empty.
                if (!TextUtils.isEmpty(data.getStringExtra("keyView1"))) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A granted permission runs the still-image gate directly, whatever the requestCode.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkImageAd();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

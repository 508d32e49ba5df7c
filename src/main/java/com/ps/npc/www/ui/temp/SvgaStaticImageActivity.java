/*
 * Builds an animated template from the user's photos. On start it clears the GIF cache folder,
 * reads the template ImageItem from the "name" extra, opens the picker for imgNum images and
 * fetches the template's first imgPath as the shade bitmap in the background. When the picker
 * returns, the first photo goes into the preview views, and parseSvga downloads the SVGA at
 * respath, combines each photo with the shade and binds it to the matching layer name before
 * playback starts. The shade download and the picker run side by side, so the shade has to arrive
 * before parsing completes or no animation is set.
 */
package com.ps.npc.www.ui.temp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jyx.uitl.NetworkUtil;
import com.jyx.uitl.ToastUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.ui.App;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.ui.GifActivity;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.DialogHelper;
import com.ps.npc.www.view.XRelayoutView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvgaStaticImageActivity extends BaseTmepActivity implements View.OnClickListener {
    // what 1 shows the progress dialog, what 2 opens the result page with the mark in msg.obj
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DialogHelper.showDialog(SvgaStaticImageActivity.this, "正在生成....");
                    break;
                case 2:
                    DialogHelper.dismissDialog();
                    // msg.obj must be non-null here, because its toString() becomes the mark
                    // passed to GifActivity.
                    String markStr = msg.obj.toString();
                    Intent intentShow = new Intent();
                    intentShow.putExtra("intentkey_mark", markStr);
                    intentShow.setClass(SvgaStaticImageActivity.this, GifActivity.class);
                    startActivity(intentShow);
                    finish();
                    break;
            }
        }
    };
    List<String> paths = new ArrayList<>();
    ImageView imageView;
    SVGAImageView svgaView;
    /**
     * Template description from the "name" extra: respath, imgNum, id and the imgName.arr entries
     * drive parsing, picking, counting and the layer names.
     */
    ImageItem info;
    /**
     * Filled only by the Glide listener in onCreate, and it stays null until that download
     * succeeds; applyShade depends on it.
     */
    Bitmap shadeBitmap;

    /**
     * Removes children depth-first before the directory itself and returns false at the first
     * entry that cannot be removed, which leaves the remaining entries in place. For a plain file
     * it is a single delete. onCreate ignores the result, so a missing cache folder only yields
     * false.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
        return fileOrDirectory.delete();
    }

    /**
     * Hands the photo to scaleBitmap with the shade's width and height, then combines the scaled
     * photo with the shade through applyMaskBitmap. Returns null while the shade has not loaded,
     * which parseSvga treats as a stop signal.
     */
    private Bitmap applyShade(Bitmap bitmap) {
        if (shadeBitmap == null) {
            Log.i("aa", "shade shapoverlay==null");
            return null;
        }
        Bitmap result = scaleBitmap(bitmap, shadeBitmap.getWidth(), shadeBitmap.getHeight());
        Bitmap bitmap2 = applyMaskBitmap(shadeBitmap, result);
        return bitmap2;

    }

    /**
     * Without a network it posts a toast and stops. Otherwise SVGAParser fetches info.respath, and
     * on completion picked image i is loaded from its uri, shaded and registered under
     * info.imgName.arr.get(i).name. arr therefore needs at least as many entries as there are
     * picked images; for example, three picks fill the layers named by arr entries 0, 1 and 2.
     */
    private void parseSvga(final List<Image> images) {

        if (!NetworkUtil.getInstance().isNetworkAvailable(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(SvgaStaticImageActivity.this, "请检查网络情况", Toast.LENGTH_LONG);
                }
            });
            return;
        }
        SVGAParser parser = new SVGAParser(this);
        try {
            URL url = new URL(info.respath);
            parser.parse(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    Log.i("aa", "onComplete=======" + svgaVideoEntity.getFPS());

                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    try {
                        for (int i = 0; i < images.size(); i++) {
                            BitmapLoader2 bitmapLoader2 = new BitmapLoader2();
                            Bitmap resultBit = applyShade(bitmapLoader2.loadBitmap(SvgaStaticImageActivity.this, images.get(i).uri));
                            // A missing shade ends the whole completion here: layers set so far
                            // are dropped, and no drawable is set and no animation starts.
                            if (resultBit == null) {
                                return;
                            }

                            dynamicEntity.setDynamicImage(resultBit, info.imgName.arr.get(i).name);
                        }

                        // The drawable is built only after every picked image has its layer; the
                        // view work is posted with runOnUiThread.
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                svgaView.setImageDrawable(drawable);
                                svgaView.startAnimation();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(SvgaStaticImageActivity.this, "读取图片异常", Toast.LENGTH_LONG);
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    Log.i("aa", "onError=======");
                    ToastUtil.show(SvgaStaticImageActivity.this, "读取图片异常", Toast.LENGTH_LONG);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the template id as ResId to the stats endpoint once per onCreate. Every callback is
     * empty, so the outcome is ignored and nothing waits on it.
     */
    public void addUserCount() {
        Map<String, String> map = new HashMap<>();
        map.put("ResId", info.id);
        HttpMannanger.getSafeFromPost(this, "http://stats.example/qupingtu/adduserCount.php", map, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object code) {
            }

            @Override
            public void onBackListenerSafeNetError(Object error) {

            }

            @Override
            public void onBackListenerSuceesse(Object code) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the picker opened in onCreate; cancelling it closes the activity because
        // there is nothing to build.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                final ArrayList<Image> mImageList = data.getParcelableArrayListExtra("select_result");
                // Only the first pick is previewed in the two views, while the whole list goes on
                // to parseSvga.
                loadUriIntoView(mImageList.get(0).uri, relayoutView, 30);
                loadUriIntoView(mImageList.get(0).uri, svgaView, 30);
                parseSvga(mImageList);
            } else {
                finish();
            }
        } else if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String txt = data.getStringExtra("intentkey_value");
                    inputEdit.setText(txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goback:
                finish();
                break;
            case R.id.tv_share_share:
                saveView(relayoutView);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.temp_svgastatic_act);
        // Clears the GIF cache under the external cache path before anything new is produced.
        String gifcache = App.externalCachePath(this) + "/img_cache/gifcache/";
        File file = new File(gifcache);
        deleteRecursive(file);
        getSupportActionBar().hide();
        // The template has to come in as "name", and imgNum must parse as an integer because it
        // sets how many photos the picker allows.
        info = (ImageItem) getIntent().getSerializableExtra("name");
        ImagePicker.create().showCamera(false).count(Integer.parseInt(info.imgNum)).multi()
                .start(this, 11);

        imageView = (ImageView) findViewById(2131296995);
        relayoutView = (XRelayoutView) findViewById(R.id.relative_show_img);
        findViewById(R.id.tv_share_share).setOnClickListener(this);
        findViewById(R.id.tv_share_share).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_goback).setOnClickListener(this);
        findViewById(R.id.btn_goback).setVisibility(View.VISIBLE);

        svgaView = (SVGAImageView) findViewById(R.id.iv_svga_act);
        svgaView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (shadeBitmap != null) {
            shadeBitmap.recycle();
            shadeBitmap = null;
        }

        Log.i("aa", "====shade path==" + info.imgName.arr.get(0).imgPath);
        // Downloads the first template image at its original size. The future returned by submit
        // is not kept, so shadeBitmap is filled only through onResourceReady and stays null if the
        // load fails.
        Glide.with(this)
                .asBitmap()
                .load(info.imgName.arr.get(0).imgPath)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        shadeBitmap = resource;
                        return false;
                    }
                })
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        addUserCount();
        LinearLayout channelInformation = (LinearLayout) findViewById(R.id.channel_information);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Three threads share state here. The UI thread handles picker results, playback callbacks and the
 * Handler, a Timer thread captures frames, and a plain Thread encodes the GIF. gifFrames is a
 * synchronized list that the capture thread writes, and bitmap holds the template image that
 * blendWithOverlay needs. onCreate requests that template before any picker result can arrive, and
 * generateSvgaAnimation stops with a toast if it is still missing. onCreate also clears the frame
 * folder, so each run starts with it empty.
 */
package com.ps.npc.www.ui.temp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jyx.uitl.NetworkUtil;
import com.jyx.uitl.ToastUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.panda.npc.egpullhair.ui.ImagePicker;
import com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image;
import com.ps.npc.www.R;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.media.gif.encoder.GifEncoder;
import com.ps.npc.www.ui.App;
import com.ps.npc.www.ui.BaseTmepActivity;
import com.ps.npc.www.ui.GifActivity;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.BlurHelper;
import com.ps.npc.www.ad.DialogHelper;
import com.ps.npc.www.view.XRelayoutView;
import com.ps.npc.www.view.XSvgaView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Flow: the picker returns images. Each image is masked with the first template image and injected
 * into the SVGA animation. While it plays, the layout is snapshotted every frameDelay ms to JPEG
 * files. When playback finishes, the frames are encoded into a GIF and shown in GifActivity.
 */
public class SvgaImageActivity extends BaseTmepActivity implements View.OnClickListener{


    /**
     * Animation view; its finish callback ends capture and starts encoding.
     */
    XSvgaView svgaView;

    /**
     * Template description from the Intent: imgNum sets the picker count, imgName.arr supplies the
     * template image and the layer names, respath is the animation URL and id is the reported
     * resource id.
     */
    ImageItem imageBean;

    ImageView imageView;

    /**
     * Runs on the Timer thread, so the view is drawn and the toast shown on the UI thread. A failed
     * save is only logged, and that frame is missing from the GIF.
     */
    public void captureViewFrame(final View view, final String key){
        // The snapshot runs on the UI thread through the FutureTask, and frame.get() blocks the
        // Timer thread until it completes, so each capture waits for its own snapshot before
        // saving.
        FutureTask<Bitmap> frame = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return snapshotView(view);
            }
        });
        runOnUiThread(frame);
        Bitmap bitmap;
        try {
            bitmap = frame.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A null snapshot shows a toast and skips this tick; the timer keeps running.
        if (bitmap==null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(SvgaImageActivity.this,"保存图片为null",Toast.LENGTH_LONG);
                }
            });
            return;
        }
        try {
            // A successful save adds the file path to gifFrames; an IOException is only logged.
            saveBitmapToCache(key, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created by startRefreshTimer and cancelled in onFinished and onDestroy.
     */
    TimerTask refreshTask;
    Timer refreshTimer;

    // Captures a frame of the layout every frameDelay ms while the animation plays
    private void startRefreshTimer(){
        // Each call creates a new Timer and task and replaces the references held in these fields.
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // The current time in milliseconds names each frame file, so the names rise in
                // capture order, about frameDelay apart.
                captureViewFrame(relayoutView,""+System.currentTimeMillis());
            }
        };
        // A delay of 0 captures the first frame at once, then one every 300 ms; a 3-second
        // animation therefore yields about 10 frames.
        refreshTimer.schedule(refreshTask,0,frameDelay);
    }

    /**
     * Depth-first delete: children go before their directory, and the first failure stops the walk
     * and returns false.
     */
    private static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                if (!deleteRecursively(new File(fileOrDirectory, child)))
                    return false;
        return fileOrDirectory.delete();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left button acts here; rightButton also gets this listener but stays hidden and
        // does nothing.
        if (id== R.id.leftButton){
            finish();
        }
    }

    /**
     * Written from the Timer thread and read when encoding starts, hence synchronized; entries are
     * absolute JPEG paths in capture order.
     */
    List<String> gifFrames = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Template image loaded in onCreate; it stays null until Glide delivers it.
     */
    Bitmap bitmap;
    /**
     * Scales the picked image to the template's size, then masks it with the template through
     * applyMaskBitmap, returning null while the template is not loaded. For example, a 1080x1920
     * photo with a 400x400 template is scaled to 400x400 first.
     */
    private Bitmap blendWithOverlay(Bitmap mainBitmap){
        if (bitmap==null){
            return null;
        }
        Bitmap overLay = scaleBitmap(mainBitmap,bitmap.getWidth(),bitmap.getHeight());

        return applyMaskBitmap(bitmap,overLay);
    }

    /**
     * Set by BackgroundRunnable when the blurred background is built, and cleared in onDestroy.
     */
    BlurHelper bitmapHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_clip_svga);
        // Clears the frame folder so no files from an earlier run remain.
        deleteRecursively(new File(App.externalCachePath(this) + "/img_cache/gifcache/"));
        getSupportActionBar().hide();

        imageBean = (ImageItem) getIntent().getSerializableExtra("name");
        // The picker count is imgNum parsed as an int, so a non-numeric value throws
        // NumberFormatException here.
        ImagePicker.create().showCamera(false).count(Integer.parseInt(imageBean.imgNum)).multi().start(this, 11);

        imageView = (ImageView) findViewById(R.id.imageView);
        findViewById(R.id.leftButton).setOnClickListener(this);
        findViewById(R.id.rightButton).setOnClickListener(this);
        // rightButton stays hidden on this screen.
        findViewById(R.id.rightButton).setVisibility(View.INVISIBLE);

        relayoutView  = (XRelayoutView) findViewById(R.id.relayoutView);

        svgaView = (XSvgaView) findViewById(R.id.svgaView);
        svgaView.setLayerType(View.LAYER_TYPE_NONE, null);
        // On a new instance this.bitmap is null, so the recycle branch is skipped.
        Bitmap bitmap = this.bitmap;
        if (bitmap!=null){
            bitmap.recycle();
            this.bitmap= null;
        }
        // Loads the first template image at its original size without a view target; the listener
        // only stores the bitmap and returns false, so Glide completes normally.
        Glide.with(this).asBitmap().load(imageBean.imgName.arr.get(0).imgPath).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                SvgaImageActivity.this.bitmap = resource;

                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                return false;
            }
        }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        reportUserCount();

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.editContainer);

    }

    @Override
    @SuppressLint("NewApi")
    public void loadUriIntoView(Uri uri, View container, int radius) {
        // Blurs the picked image into container's background; radius is the size that
        // BackgroundRunnable passes to BlurHelper.blur.
        Glide.with(this).asBitmap().load(uri).listener(new GlideImageListener(this,container,radius)).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    /**
     * Fire-and-forget POST of the template id; all callbacks are empty.
     */
    public void reportUserCount(){
        Map<String,String> par = new HashMap<>();
        par.put("ResId",imageBean.id);
        HttpMannanger.getSafeFromPost(this, "http://stats.example/qupingtu/adduserCount.php", par, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object obj) {

            }

            @Override
            public void onBackListenerSafeNetError(Object obj) {

            }

            @Override
            public void onBackListenerFailer(Object obj) {

            }
        });
    }

    private void generateSvgaAnimation(final List<Image> images){
        // Without a network the animation URL cannot be fetched, so the method stops with a toast
        // before the dialog is shown.
        if (!NetworkUtil.getInstance().isNetworkAvailable(this)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(SvgaImageActivity.this,"请检查网络情况",Toast.LENGTH_LONG);
                }
            });
            return;
        }

        // The progress dialog stays up through playback and encoding, and is dismissed on the
        // error paths or when message 2 arrives.
        DialogHelper.showDialog(this,"正在生成动图....");
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.parse(new URL(imageBean.respath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    Log.i("aa", "onComplete=======" + videoItem.getFPS());
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    try {
                        // Picked image i fills layer imgName.arr.get(i).name, so the template
                        // needs at least as many entries as images picked; three images use
                        // entries 0, 1 and 2.
                        for (int i=0,s=images.size();i<s;i++){
                            Image image = images.get(i);
                            Bitmap clipImage = new BitmapLoader2().loadBitmap(SvgaImageActivity.this,image.uri);
                            Bitmap containImage = blendWithOverlay(clipImage);
                            if (containImage!=null){
                                dynamicEntity.setDynamicImage(containImage, imageBean.imgName.arr.get(i).name);
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogHelper.dismissDialog();
                                        ToastUtil.show(SvgaImageActivity.this,"读取图片异常",Toast.LENGTH_LONG);
                                    }
                                });
                                // Returning here leaves the animation unstarted and no timer
                                // running, so no frames or GIF are produced.
                                return;
                            }

                        }
                        // Playback and capture start together, and only after every layer has been
                        // filled.
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();
                        startRefreshTimer();
                    } catch (Exception ex) {
                        // Any exception while loading, blending or starting playback ends here,
                        // with the dialog dismissed and a toast shown.
                        ex.printStackTrace();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.dismissDialog();
                                ToastUtil.show(SvgaImageActivity.this,"读取图片异常",Toast.LENGTH_LONG);
                            }
                        });

                    }
                }

                @Override
                public void onError() {
                    Log.i("aa", "onError=======");
                    DialogHelper.dismissDialog();
                    ToastUtil.show(SvgaImageActivity.this,"读取图片异常",Toast.LENGTH_LONG);
                }
            });
        } catch (Exception e) {
            // Exceptions from building the URL or from the parse call itself are only logged.
            e.printStackTrace();
        }
        // The callback is set on every call, whether or not parsing succeeded.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                svgaView.stopAnimation();
                try{
                    // The capture task and timer are cancelled before GIF creation is requested.
                    // A capture already running may still add a frame, so gifFrames is copied
                    // before it is read.
                    if (refreshTask!=null){
                        refreshTask.cancel();
                    }
                    if (refreshTimer!=null){
                        refreshTimer.cancel();
                    }
                    // Message 1 hands encoding to the Handler, which starts a worker thread for
                    // it.
                    handler.sendEmptyMessage(1);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void onRepeat() {
                Log.i("dd", "=====onRepeat===");
            }

            @Override
            public void onStep(int p0, double p1) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed on this screen; only the left button calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // The first picked image becomes the blurred background with radius 50, and all of
                // them go to the animation.
                ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");

                loadUriIntoView(images.get(0).uri,relayoutView, 50);

                generateSvgaAnimation(images);

            } else {
                // Cancelling the picker closes the screen, because nothing can be built without
                // images.
                finish();
            }
        }else if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                try {
                    String inputText = data.getStringExtra("intentkey_value");
                    inputEdit.setText(inputText);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }

    }

    BitmapLoader2 bitmapLoader = new BitmapLoader2();

    /**
     * Milliseconds between captures, also used as the GIF's per-frame delay, so the GIF plays at
     * roughly the capture rate.
     */
    private final int frameDelay = 300;

    /**
     * Encodes the frames into memory in list order, then writes them to a .gif file and returns
     * its path; the path is returned even if the write failed.
     */
    public String createGif(String fileName, List<String> bitmapPathList,int mDelay)
    {
        Log.i("aa","=====createGif=====");
        BitmapLoader2 bitmapLoader2 = new BitmapLoader2();

        // 创建 gif 文件
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        GifEncoder localGifEncoder = new GifEncoder();
        localGifEncoder.start(baos);
        // A repeat count of 0 makes the GIF loop forever.
        localGifEncoder.setRepeat(0);
        localGifEncoder.setDelay(mDelay);
        if (bitmapPathList.size() > 0){
            for (int i = 0; i < bitmapPathList.size(); i++)
            {
                // Each frame is loaded and passed to downscaleBitmap with factor 2, and null
                // results are skipped, so an unreadable file drops just one frame.
                Bitmap smallerBitmap = bitmapLoader2.loadBitmap(bitmapPathList.get(i));
                smallerBitmap = downscaleBitmap(smallerBitmap,2);
                if (smallerBitmap != null)
                {
                    localGifEncoder.addFrame(smallerBitmap);
                }
            }
        }
        localGifEncoder.finish();
        FileOutputStream fos_gif = null;
        String cachePath;

        // On API level Q and newer the file goes under the app's Pictures directory, with
        // App.externalCachePath appended as a subpath; older levels write directly under
        // App.externalCachePath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File rootDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File cacheDir = new File(rootDir+"/"+ App.externalCachePath(this)+"/img_cache");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            cachePath = cacheDir.getPath()+"/"+fileName+".gif";
        }else{
            File file = new File(App.externalCachePath(this)+"/img_cache");
            if (!file.exists()) {
                file.mkdir();
            }
            cachePath = App.externalCachePath(this) + "/img_cache"+"/"+fileName+".gif";
            File cacheDir = new File(cachePath);
            // On the older branch an existing file with the same name is deleted first.
            if (cacheDir.exists()){
                cacheDir.delete();
            }
        }


        try {
            // The whole encoded buffer is written in one go.
            fos_gif = new FileOutputStream(cachePath);
            baos.writeTo(fos_gif);
            baos.flush();
            fos_gif.flush();
            baos.close();
            fos_gif.close();

        } catch (Exception e) {
            Log.i("aa","gif======"+e.getMessage()+"=============");
            e.printStackTrace();
        } finally {
            if (fos_gif != null) {
                try {
                    fos_gif.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("aa","gif======"+cachePath+"=============");
        return cachePath;
    }

    /**
     * What 1 means: playback finished, so encode the GIF on a new thread to keep the main thread
     * free. What 2 means: the path is ready, so dismiss the dialog, open GifActivity with it
     * and close this screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    new Thread() {
                        public void run() {
                            super.run();

                            // The file name is gif_ plus the current milliseconds, so each run
                            // creates a new file.
                            String cachePath = createGif("gif_" + System.currentTimeMillis(), new ArrayList<String>(gifFrames),frameDelay);
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = cachePath;
                            // The path goes back through the same Handler as message 2; the
                            // Handler was created on the main thread, so the dialog and navigation
                            // run there.
                            handler.sendMessage(msg);

                        };
                    }.start();
                    break;
                case 2:
                    DialogHelper.dismissDialog();
                    String cachePath = msg.obj.toString();
                    Intent gifshowIntent = new Intent();
                    gifshowIntent.putExtra("intentkey_mark", cachePath);
                    gifshowIntent.setClass(SvgaImageActivity.this, GifActivity.class);
                    startActivity(gifshowIntent);
                    finish();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Writes the bitmap as a JPEG at quality 60 into the frame folder, records its path in
     * gifFrames, then recycles the bitmap, so callers must not use it afterwards.
     */
    public String saveBitmapToCache(String fileName, Bitmap bitmap) throws IOException {
        File file = new File(App.externalCachePath(this)+"/img_cache/gifcache/" + fileName);
        // A file with the same name is replaced; names are millisecond timestamps, so a clash
        // needs two captures in the same millisecond.
        if (file.exists()) {
            file.delete();
        }
        File cacheDir = new File(App.externalCachePath(this)+"/img_cache/gifcache/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        file.createNewFile();
        FileOutputStream fileOutputStream =null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only paths added here reach the GIF, in the order they are added.
        gifFrames.add(file.getAbsolutePath());
        try{
            bitmap.recycle();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further captures once the screen is gone.
        if (refreshTimer!=null){
            refreshTimer.cancel();
        }
        try{
            bitmapHolder = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}

/*
 * Runs a square camera screen that shows the camera through GPU filters, plays a downloaded SVGA
 * animation over the preview, and saves either a single still or an animated GIF of the photo with
 * that animation on top. Effect categories come from a network list that fills both a horizontal
 * tab strip and a pager of TypeInfoFragments. A long click in a fragment reaches onItemLongClick,
 * which loads the item's animation through showSvga and records it as currentItem. The capture
 * button merges one overlay frame with one photo and hands the saved file to PreVeiwActivity
 * through shareHandler. The GIF button, accepted only once an animation has parsed, repeats that
 * merge on a timer thread, collects the frame files in frameFiles, encodes them with createGif and
 * opens GifActivity through gifHandler.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import lib.json.core.JsonUtil;
import lib.common.permission.PermissionHelper;

import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.ad.DialogHelper;
import com.ps.npc.www.ad.EmptyStub;
import com.ps.npc.www.adapter.FragmentListAdapter;
import com.ps.npc.www.adapter.SelectableTextAdapter;
import com.ps.npc.www.media.gif.encoder.GifEncoder;
import com.ps.npc.www.model.ImageItem;
import com.ps.npc.www.model.ListResponse;
import com.ps.npc.www.fragments.TypeInfoFragment;
import com.ps.npc.www.listeners.ItemLongClickListener;
import com.ps.npc.www.view.HorizontalListView;
import com.ps.npc.www.view.MyViewpage;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

/**
 * Acts as the permission callback, as the long-click listener handed to every TypeInfoFragment,
 * and as the click listener for the GIF button.
 */
public class DrawCamreaActivity extends AppCompatActivity implements PermissionHelper.PermissionCallback, ItemLongClickListener, View.OnClickListener {

    /**
     * GL camera preview that applies filters and takes stills; its onPause, onResume and release
     * calls follow the activity's lifecycle below.
     */
    private CameraRecordGLSurfaceView recordView;
    ImageView flashButton;
    LinearLayout bottomLayout;
    HorizontalListView filterList;
    SelectableTextAdapter filterAdapter;
    private FragmentListAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    MyViewpage viewPager;
    /**
     * Works only for views of type MyButtons, since the cast fails for any other view; it applies
     * the button's filter config to the preview and remembers it in currentFilter.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyButtons mb = (MyButtons) v;
            DrawCamreaActivity.this.recordView.setFilterWithConfig(mb.filterConfig);
            currentFilter = mb.filterConfig;
        }
    };
    private String currentFilter;
    /**
     * Index into the native custom filter list; customFilterClicked and the switch effect button
     * both advance it modulo the filter count, so with 4 filters it goes 1, 2, 3, 0, 1.
     */
    int filterIndex = 0;


    SVGAImageView svgaView ;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so a
     * newer activity that replaced it is not wiped.
     */
    public static DrawCamreaActivity instance;
    /**
     * Holds the latest overlay or merged bitmap; each capture recycles the previous one before
     * starting.
     */
    Bitmap mergedBitmap;
    /**
     * False while an animation is loading or after a load fails; onClick starts a GIF capture only
     * when this is true.
     */
    boolean svgaReady;


    /**
     * Created on the main thread with no explicit looper, so handleMessage runs there and may
     * start an activity; what 2 carries the saved still's path from the saving thread.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Intent intent = new Intent();
                intent.setClass(DrawCamreaActivity.this, PreVeiwActivity.class);
                intent.putExtra("intent_value", msg.obj.toString());
                // PreVeiwActivity receives the file path under the intent_value key.
                startActivityForResult(intent, 10086);
            }
        }
    };


    /**
     * Draws src at the origin and svgaImage over it at the origin with no scaling, so callers
     * first stretch the overlay to src's size with resizeBitmap. The result takes src's width and
     * svgaImage's height; with a 720x720 photo and an overlay resized to 720x720 the result is
     * 720x720. A null src returns null, while svgaImage's size is read unconditionally, so it must
     * not be null.
     */
    public static Bitmap mergeBitmaps(Bitmap src, Bitmap svgaImage) {
        if (null == src) {
            return null;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int svgaImageWidth = svgaImage.getWidth();
        int svgaImageHeight = svgaImage.getHeight();
        Log.i("aa", svgaImageWidth+"========="+svgaImageHeight);
        Bitmap newb = Bitmap.createBitmap(srcWidth, svgaImageHeight, Bitmap.Config.ARGB_8888);// 宽取src的宽度，高取svgaImage的高度
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        cv.drawBitmap(svgaImage, 0, 0, null);// 在 0，0坐标把svgaImage叠加到src上
        // The save and restore pair changes nothing here; the pixels are already drawn into newb.
        cv.save();
        cv.restore();// 存储
        return newb;
    }

    /**
     * 通过压缩图片的质量，达到对图片进行压缩
     *
     * @param bitmap 原图
     * @return 压缩后的图片
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            Log.i("aa", "img==null");
            return null;
        } else {
            // Starts at JPEG quality 100 and lowers it by 10 while the size, in whole KB by
            // integer division, exceeds 100. For example, 350 KB at 100 and 140 KB at 90 followed
            // by 95 KB at 80 ends the loop at quality 80.
            int quality = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                quality -= 10;//每次都减少10
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里按quality%压缩，把压缩后的数据存放到baos中
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
            // Decoding the JPEG back gives a new bitmap that carries the lossy quality loss; its
            // memory size depends on its dimensions, not on the 100 KB file size.
            Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
            return newBitmap;
        }
    }


    /**
     * This empty list is given to the filter adapter at start; loadEffects later gives the adapter
     * a separate parsed list and leaves this field empty.
     */
    private List<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Counts long clicks between ad initialisations in onItemLongClick.
     */
    int clickCount = 0;
    /**
     * Item most recently long clicked; each capture reports its id to the server when it is set.
     */
    ImageItem currentItem;

    private void initViews() {
        initFilterList();
    }


    ImageView gifButton;

    private void initBottom() {

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        new EmptyStub();
    }



    /**
     * Fetches the effect category list and builds two things from the same parsed list: the tab
     * strip data and one TypeInfoFragment per item. Tab position i and page i therefore refer to
     * the same item. Each fragment gets this activity as its long-click listener, its item's id
     * under path and its position under index. Both failure callbacks are empty and parse errors
     * are only printed, so after any failure the tabs and pager stay empty.
     */
    private void loadEffects() {
        HttpMannanger.getSafeHttp(this, AppConstants.typeUrl, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object o) {

            }

            @Override
            public void onBackListenerSuceesse(Object response) {
                try {
                    ListResponse listResponse;
                    listResponse = JsonUtil.parseObject(response.toString(), ListResponse.class);
                    List<ImageItem> items = listResponse.data;
                    filterAdapter.setData(items);
                    filterAdapter.notifyDataSetChanged();

                    DrawCamreaActivity.this.fragments = new ArrayList<Fragment>();
                    for (int i = 0; i < items.size(); i++) {
                        TypeInfoFragment fragment = new TypeInfoFragment();
                        fragment.setListener(DrawCamreaActivity.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("path", items.get(i).id);
                        bundle.putInt("index", i);
                        fragment.setArguments(bundle);
                        DrawCamreaActivity.this.fragments.add(fragment);
                    }
                    // A new adapter replaces any earlier one each time the list loads, and the
                    // pager is reset to the first page.
                    DrawCamreaActivity.this.pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), DrawCamreaActivity.this.fragments);
                    DrawCamreaActivity.this.viewPager.setAdapter(DrawCamreaActivity.this.pagerAdapter);
                    DrawCamreaActivity.this.viewPager.setCurrentItem(0);
                    DrawCamreaActivity.this.pagerAdapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {

            }
        });
    }

    /**
     * Sets up the tabs with an empty list first so the strip exists before the network reply
     * arrives, then starts loadEffects; viewPager must be found here because the reply callback
     * uses it.
     */
    private void initFilterList() {
        viewPager = (MyViewpage) findViewById(R.id.viewpager);
        filterList = (HorizontalListView) findViewById(R.id.filterlist);
        items.clear();
        filterAdapter = new SelectableTextAdapter();
        filterAdapter.setContext(this);
        filterAdapter.setData(items);
        filterList.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tab click selects the page at the same index and highlights that tab.
                DrawCamreaActivity.this.viewPager.setCurrentItem(i);
                filterAdapter.setSelectedPosition(i);
            }
        });
        loadEffects();
    }

    /**
     * onClick sets this to 20 before each GIF capture; the timer task counts it down, one step per
     * tick.
     */
    int frameCountdown = 6;
    Timer timer;
    TimerTask timerTask;
    /**
     * Milliseconds between timer ticks and also the per-frame delay passed to the GIF encoder, so
     * playback runs at the capture cadence: 200 ms gives 5 frames per second.
     */
    private final int frameInterval = 200;
    /**
     * Paths of the merged frames saved during the current GIF capture, in capture order, which
     * becomes the frame order of the GIF.
     */
    List<String> frameFiles = new ArrayList<>();

    /**
     * Shows a progress dialog, takes one still, then runs a timer whose first tick fires at once
     * and then every 200 ms. Each tick decrements frameCountdown before testing it. Starting from
     * 20, ticks bring it to 19 through 1 and each saves one merged frame, 19 in all. The twentieth
     * tick, about 3.8 s in, encodes the GIF on the timer thread and posts its path to gifHandler,
     * which dismisses the dialog.
     */
    private void startCapture() {
        DialogHelper.showDialog(this, "");
        recordView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap img) {
                //reset 所有的压缩文件
                deleteFrameFiles();
                if (img != null) {
                    Log.i("aa", img.getHeight() + "====" + img.getWidth());
                    // Releases the bitmap left by an earlier capture before new frames overwrite
                    // the field.
                    if (mergedBitmap != null) {
                        mergedBitmap.recycle();
                        mergedBitmap = null;
                    }
                    if (currentItem != null) {
                        try {
                            // Reports the chosen resource id once per capture; any exception is
                            // printed and the capture continues.
                            reportResource(currentItem.id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 每个间隔截取一帧动画叠加到照片上保存，计数到0时合成gif
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {

                            if (--frameCountdown == 0) {
                                String gifpath = DrawCamreaActivity.this.createGif("gif_" + System.currentTimeMillis(), frameFiles, frameInterval);
                                Message message = new Message();
                                message.obj = gifpath;
                                message.what = 0;
                                gifHandler.sendMessage(message);
                            } else {

                                // The still photo is taken once, and each tick overlays the
                                // animation's current frame onto that same photo. The overlay is
                                // scaled to the photo's size first because mergeBitmaps draws both
                                // bitmaps at the origin without scaling.
                                // Views are drawn on the UI thread; this timer thread waits for
                                // the frame.
                                FutureTask<Bitmap> frame = new FutureTask<>(new Callable<Bitmap>() {
                                    @Override
                                    public Bitmap call() {
                                        return captureView(svgaView);
                                    }
                                });
                                runOnUiThread(frame);
                                try {
                                    mergedBitmap = frame.get();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failed frame fetch skips this tick without saving
                                    // anything; the countdown has already dropped, so the GIF ends
                                    // up with one frame fewer.
                                    return;
                                }
                                mergedBitmap = resizeBitmap(mergedBitmap, img.getWidth(), img.getHeight());
                                mergedBitmap = mergeBitmaps(img, mergedBitmap);
                                if (mergedBitmap != null) {
                                    String filePath = null;
                                    try {
                                        // Each frame is saved under a name built from the current
                                        // time in milliseconds, which differs between ticks 200 ms
                                        // apart.
                                        filePath = new ImageSaver().saveBitmap(DrawCamreaActivity.this, System.currentTimeMillis() + "", mergedBitmap);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // A null path from a failed save is still added;
                                    // deleteFrameFiles catches the NullPointerException that new
                                    // File raises for it and moves on.
                                    frameFiles.add(filePath);
                                }
                            }
                        }
                    };
                    // Scheduled with delay 0 so the first frame is taken right away; the timer
                    // thread keeps ticking until gifHandler cancels it.
                    timer.schedule(timerTask, 0, frameInterval);

                }


            }
        });
    }

    /**
     * Posts the resource id as ResId to the camera count URL; all three callbacks ignore the
     * reply.
     */
    public void reportResource(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("ResId", id);
        HttpMannanger.getSafeFromPost(this, AppConstants.cameraCountUrl, params, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object o) {

            }

            @Override
            public void onBackListenerSuceesse(Object o) {

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {

            }
        });
    }

    Bitmap viewBitmap;

    /**
     * Renders the view's current state into a new ARGB bitmap of the view's size. That size must
     * be positive, or Bitmap.createBitmap throws, so the view must already be laid out. A null
     * view returns null. The result is also kept in viewBitmap.
     */
    public Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return viewBitmap;
    }

    /**
     * Deletes every file recorded in frameFiles and empties the list, so a new capture starts with
     * no leftover frames and onDestroy leaves none behind. Each deletion has its own try, so one
     * bad entry, such as a null path, does not stop the rest.
     */
    private void deleteFrameFiles() {
        try {
            if (frameFiles != null && frameFiles.size() > 0) {
                try {
                    for (String f : frameFiles) {

                        try {
                            File fl = new File(f);
                            fl.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                frameFiles.clear();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Runs on the main thread and handles what 0, which is sent once the GIF is written. It stops
     * the timer so no more ticks run, closes the progress dialog opened by startCapture, and opens
     * GifActivity with the GIF path under intentkey_mark.
     */
    private Handler gifHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                try {
                    timer.cancel();
                    timerTask.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DialogHelper.dismissDialog();

                String gifpath = message.obj.toString();
                Intent intent = new Intent();
                intent.putExtra("intentkey_mark", gifpath);
                intent.setClass(DrawCamreaActivity.this, GifActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * 生成gif动画
     * 帧来自本地文件
     */
    public String createGif(String gifName, List<String> pathlist, int interval) {
        Log.i("aa", "=====createGif=====");
        // Encodes the whole GIF into memory first, showing each frame for interval ms, and writes
        // it to disk only after finish; frames that fail to decode are skipped rather than ending
        // the GIF.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(baos);
        encoder.setRepeat(0);
        encoder.setDelay(interval);
        Bitmap btp = null;
        if (pathlist.size() > 0) {
            for (int i = 0; i < pathlist.size(); i++) {
                btp = decodeSampled(pathlist.get(i));
                // Each frame is decoded at reduced size, recompressed to about 100 KB and then
                // halved, so a 720x720 frame enters the GIF at 360x360.
                btp = shrinkBitmap(btp, 2);

                if (btp != null) {
                    encoder.addFrame(btp);
                }
            }
        }
        encoder.finish();
        String imgCachePath;
        // From Android 10 on, the GIF goes under the app's own external Pictures directory, and
        // older versions use App.externalCachePath. java.io.File treats the doubled slash in the
        // older path the same as a single one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imgCachePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/img_cache";
            File dirs = new File(imgCachePath);
            if (!dirs.exists()) {
                // mkdirs also creates missing parents, while the older branch uses mkdir, which
                // needs the cache directory to exist already.
                dirs.mkdirs();
            }
            imgCachePath = dirs.getPath() + "/" + gifName + ".gif";
        } else {
            File dirs = new File(App.externalCachePath(this) + "//img_cache");
            if (!dirs.exists()) {
                dirs.mkdir();
            }
            imgCachePath = App.externalCachePath(this) + "//img_cache/" + gifName + ".gif";
            File f = new File(imgCachePath);
            if (f.exists()) {
                f.delete();
            }
        }
        // try-with-resources closes the file stream even if writeTo throws. The path is returned
        // whether or not the write succeeded.
        try (FileOutputStream fos = new FileOutputStream(imgCachePath)) {
            baos.writeTo(fos);
            baos.flush();
            fos.flush();
            baos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgCachePath;
    }

    /**
     * Reads only the bounds first, then decodes with a sample size of the longer side divided by
     * 480, rounded down. A 1440x1080 file gives 3, which BitmapFactory rounds down to the power of
     * two 2, giving 720x540. When width equals height neither branch applies and the file decodes
     * at full size. A file that cannot be read decodes to null, which compressBitmap passes
     * through.
     */
    public Bitmap decodeSampled(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int sampleSize = 1;
        if (outWidth > outHeight && outWidth > 480) {
            sampleSize = (int) (outWidth / 480.0f);
        } else if (outWidth < outHeight && outHeight > 480) {
            sampleSize = (int) (outHeight / 480.0f);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        bitmap = compressBitmap(bitmap);
        return bitmap;
    }

    /**
     * Shrinks both sides by integer division, so scale 2 turns 721x480 into 360x240; the scale
     * factors come from those rounded sizes, and filtering smooths the result. A null bitmap
     * returns null.
     */
    public Bitmap shrinkBitmap(Bitmap bitmap, int scale) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = width / scale;
        int newHeight = height / scale;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.preScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Stretches each side independently to dw by dh, so the aspect ratio is not kept; for example,
     * a 1080x1200 overlay fitted to a 720x720 photo is scaled by 0.667 and 0.6. The bitmap must
     * not be null.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int dw, int dh) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) dw) / width;
        float scaleHeight = ((float) dh) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

    }

    /**
     * Starts an asynchronous parse of the animation at path and keeps svgaReady false until it
     * completes, which blocks GIF capture in the meantime. On success the drawable is set and
     * played. After a parse error, or a malformed URL caught below, svgaReady stays false. An
     * empty path returns at once and leaves svgaReady and the current animation unchanged. The log
     * line prints svgaUrl, not path.
     */
    public void showSvga(String path) {
        Log.i("dd", "====showDrawIngSvgaViewAnim===" + svgaUrl);
        if (TextUtils.isEmpty(path)) return;
        svgaReady = false;
        SVGAParser parser = new SVGAParser(this);
        try {
            parser.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    Log.i("dd", "===onComplete====");
                    svgaReady = true;
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();

                }

                @Override
                public void onError() {
                    Log.i("dd", "===onError====");
                    svgaReady = false;
                }
            });

            // A new callback is set on each call, and all of its methods are empty.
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
                public void onStep(int i, double v) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            svgaReady = false;
            Log.i("dd", "===Exception====" + e.getMessage());
        }
    }


    /**
     * Only the log line in showSvga reads this field.
     */
    public String svgaUrl = "http://assets.example/xxx_小鹿.svga";


    /**
     * Advances to the next native custom filter and builds it inside queueEvent, so the native
     * calls run on the preview's render thread; the switch effect button in onCreate runs the same
     * steps.
     */
    public void customFilterClicked(View view) {
        filterIndex = (filterIndex + 1) % CGENativeLibrary.cgeGetCustomFilterNum();

        recordView.queueEvent(new Runnable() {
            @Override
            public void run() {
                long nativeFilter = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1.0f, true);
                recordView.getRecorder().setNativeFilter(nativeFilter);
            }
        });
    }

    public void dynamicFilterClicked(View view) {
        recordView.setFilterWithConfig("#unpack @dynamic mf 10 0");
    }


    /**
     * Only the GIF button is handled. Clicks are ignored until showSvga's parse has finished, and
     * each accepted click resets the countdown to 20 ticks, which gives 19 frames.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rhythm_animat_Div) {
            if (svgaReady) {
                frameCountdown = 20;
                startCapture();
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag asks the system to draw dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_draw_camrea);

        prepareCamera();
        try {
            // Installs a 128 MB HTTP response cache named svgaCache under the external cache
            // directory, which HttpURLConnection requests in this process can reuse; a failure is
            // printed and the screen carries on without it.
            HttpResponseCache.install(new File(getExternalCacheDir().getPath(), "svgaCache"), 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        FrameLayout fr = (FrameLayout) findViewById(R.id.camera_layout_frame);

        Log.i("aa", width + "============" + fr.getWidth());

        // Sets the camera frame's height to the screen width so the preview area is square,
        // matching the 720x720 preset below; on a screen 1080 pixels wide it becomes 1080 pixels
        // tall.
        LinearLayout.LayoutParams flp = (LinearLayout.LayoutParams) fr.getLayoutParams();
        flp.height = width;
        flp.weight = width;
        fr.setLayoutParams(flp);

        svgaView = (SVGAImageView) findViewById(R.id.video_view);
        ImageView captureButton = (ImageView) findViewById(R.id.capture_button);
        flashButton = (ImageView) findViewById(R.id.flash_button);
        recordView = (CameraRecordGLSurfaceView) findViewById(R.id.record_preview);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Still capture: the animation frame showing at that moment is captured, stretched to the
        // photo's size and merged, then saved on a new thread; shareHandler then opens the preview
        // with the saved path.
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(Bitmap img) {
                        if (img != null) {
                            Log.i("aa", img.getHeight() + "====" + img.getWidth());
                            if (mergedBitmap != null) {
                                mergedBitmap.recycle();
                                mergedBitmap = null;
                            }
                            mergedBitmap = captureView(svgaView);
                            mergedBitmap = resizeBitmap(mergedBitmap, img.getWidth(), img.getHeight());
                            mergedBitmap = mergeBitmaps(img, mergedBitmap);
                            if (currentItem != null) {
                                try {
                                    reportResource(currentItem.id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The saving thread owns this bitmap. Nulling the field keeps the next
                            // capture's recycle call away from it while it is still being written.
                            final Bitmap toSave = mergedBitmap;
                            mergedBitmap = null;
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // Every still is saved under the same name, shaep.
                                        String path = new ImageSaver().saveBitmap(DrawCamreaActivity.this, "shaep", toSave);
                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = path;
                                        shareHandler.sendMessage(msg);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }.start();
                        }


                    }
                });
            }
        });


        //set filter intensity
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Maps progress to intensity by dividing by 100, so progress 50 gives 0.5 and 100
                // gives 1.0.
                float val = progress / 100.0f;
                Log.i("aa", val + "=================");
                recordView.setFilterIntensity(val);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        DrawCamreaActivity.instance = this;
        ImageView switchCamButton = (ImageView) findViewById(R.id.switch_cam);
        switchCamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordView.switchCamera();
                // The flash control is shown only while the back camera is active.
                if (recordView.isCameraBackForward()) {
                    flashButton.setVisibility(View.VISIBLE);
                } else {
                    flashButton.setVisibility(View.GONE);
                }
            }
        });
        // Each click applies the mode at index and then advances, so successive clicks apply auto,
        // on, off, torch, red-eye and then auto again.
        flashButton.setOnClickListener(new View.OnClickListener() {
            int index = 0;
            String[] modes = {"auto", "on", "off", "torch", "red-eye"};

            @Override
            public void onClick(View v) {
                recordView.setFlashLightMode(modes[index]);
                index = (index + 1) % modes.length;
            }
        });


        // Recording and picture sizes are both preset to 720x720, the square shape that the frame
        // layout above shows.
        recordView.presetRecordingSize(720, 720);
        recordView.setPictureSize(720, 720, true);
        recordView.setZOrderOnTop(false);
        // Media overlay ordering puts the GL surface above other surfaces but behind the window,
        // so views in the window can still draw over the preview.
        recordView.setZOrderMediaOverlay(true);

        recordView.presetCameraForward(false);
        recordView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver() {
                Log.i("libCGE_java", "view onCreate");
            }
        });

        ImageView switchEffectButton = (ImageView) findViewById(R.id.switch_effect);
        switchEffectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filterIndex = (filterIndex + 1) % CGENativeLibrary.cgeGetCustomFilterNum();
                recordView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        long nativeFilter = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1.0f, true);
                        recordView.getRecorder().setNativeFilter(nativeFilter);
                        //queueEvent是GLSurfaceView执行线程中的事件, 可以看做与本地环境同线程. 直接调用单线程的 native 函数
                        //使用 Handler 或 runOnUI 则是 Java UI线程.
                    }
                });
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DrawCamreaActivity.this.finish();
            }
        });
        // Converts the tap to fractions of the view size, so a tap at (540, 270) on a 1080x1080
        // view focuses at (0.5, 0.25). A failed focus switches the camera to continuous video
        // focus. Returning true consumes every touch event on the preview.
        recordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                    final float focusX = event.getX() / recordView.getWidth();
                    final float focusY = event.getY() / recordView.getHeight();

                    recordView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", focusX, focusY));
                            } else {
                                Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                recordView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    });
                }

                return true;
            }
        });
        findViewById(R.id.thumbContainer).setVisibility(View.GONE);
        // initViews sets up the tabs and starts the category download.
        initViews();
        initBottom();
        // The GIF button keeps its layout visibility until a long-clicked item shows or hides it.
        gifButton = findViewById(R.id.rhythm_animat_Div);
        gifButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Removes frames left by an unfinished GIF capture before the camera is stopped and the GL
        // view is released.
        deleteFrameFiles();
        CameraInstance.getInstance().stopCamera();
        Log.i("libCGE_java", "activity onPause...");
        recordView.release(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL view pauses and resumes with the activity, so its render thread does not run
        // while the screen is in the background.
        recordView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        recordView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Carries the filter config that filterClickListener applies; that listener casts every
     * clicked view to this type.
     */
    @SuppressLint("AppCompatCustomView")
    public static class MyButtons extends Button {
        public String filterConfig;

        protected MyButtons() {
            super(null);
        }
    }

    /**
     * Called by a TypeInfoFragment on long click. It loads the item's animation, shows the GIF
     * button only for type 7, and makes the item the one reported on capture. The type must parse
     * as an integer, or parseInt throws. While the gdtviewtag setting is true, the fifth long
     * click initialises ads and resets the count.
     */
    @Override
    public void onItemLongClick(ImageItem data) {
        showSvga(data.respath);
        if (Integer.parseInt(data.type) == 7) {
            gifButton.setVisibility(View.VISIBLE);
        } else {
            gifButton.setVisibility(View.GONE);
        }
        currentItem = data;
        clickCount++;
        if (ConfigHelper.getInstance(DrawCamreaActivity.this).getBoolean("gdtviewtag")) {
            if (clickCount == 5) {
                AdManager.getInstance().initAd(DrawCamreaActivity.this);
                clickCount = 0;
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // Shows the denied-permission dialog with the camera permission text, yes and no buttons,
        // and the denied permissions.
        prepareCamera();
        PermissionHelper.showPermissionDeniedDialog(DrawCamreaActivity.this, getString(R.string.permission_camera), R.string.yes, R.string.no, deniedPermissions);
    }

    private void prepareCamera() {
    }
}

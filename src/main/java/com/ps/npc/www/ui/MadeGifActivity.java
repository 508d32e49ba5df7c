/*
 * Turns an SVGA animation, filled in with the user's images and text, into a GIF and then opens
 * that GIF in GifActivity. initData reads the template and the two edit lists from the intent and
 * calls parseAndRender. Its parse callback fills an SVGADynamicEntity and starts a worker thread
 * that runs renderFrames. That thread draws every frame into one reused bitmap and saves each
 * frame as a JPEG in the imgCache1 cache folder through saveFrame, which appends to framePaths; it
 * then encodes those paths with createGif. Progress ticks and the finished path reach the UI
 * thread through emitAsync, and the frame folder is emptied when the screen opens and again in
 * onDestroy.
 */
package com.ps.npc.www.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import com.opensource.svgaplayer.SVGACanvasDrawer;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.NativeAdLoader;
import com.ps.npc.www.model.CategoryItem;
import com.ps.npc.www.model.EditItem;
import com.ps.npc.www.listeners.ResultListener;
import com.ps.npc.www.media.gif.encoder.GifEncoder;
import com.qq.e.union.tools.R;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MadeGifActivity extends BaseActivity {
    /**
     * Set on the parse callback's thread just before the render worker starts; onKeyDown reads it
     * on the UI thread.
     */
    boolean started = false;
    String valueJ;
    /**
     * Template read from the intent: respath is the SVGA URL handed to the parser, and direction 1
     * selects the landscape frame size in renderFrames.
     */
    CategoryItem categoryItem;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    /**
     * Bound to the view with id parent; initData puts the waiting message in it.
     */
    @BindView(R.id.parent)
    TextView btmTxt;

    /**
     * Hands value to resultListener on the main thread: the source emits it once on an io thread
     * and then completes, and observeOn moves delivery to the UI thread. Errors go to an empty
     * consumer and completion to an empty action, so calling the listener is the only visible
     * effect, and with a null listener nothing visible happens.
     */
    public static void emitAsync(Object value, ResultListener resultListener) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                emitter.onNext(value);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) {
                        if (resultListener != null) {
                            resultListener.onResult(s);
                        }
                    }
                }, Functions.emptyConsumer(), new Action() {
                    @Override
                    public void run() {

                    }
                });
    }


    /**
     * Progress bar count, changed only inside listeners that run on the main thread. Each rendered
     * frame adds 0.1, so the bar moves one step per ten frames; for example, 120 frames bring it
     * to about 12.
     */
    double progress = 0;

    /**
     * Deletes a folder and, depth first, everything under it, and returns at once for a null or
     * missing path. Children go first because File.delete only removes a folder once it is empty.
     */
    public static void deleteRecursive(File filePath) {
        if (filePath == null || !filePath.exists())
            return;

        for (File file : filePath.listFiles()) {
            String fileName = filePath.getName();
            System.out.println(fileName);

            if (file.isDirectory()) {
                deleteRecursive(file);
            } else {
                file.delete();
            }
        }

        filePath.delete();

    }

    /**
     * Runs on the worker thread started in parseAndRender and draws size frames at 600×1080, or
     * 1080×600 when the template's direction is 1. One RGB_565 bitmap is reused: each pass paints
     * it black, lets the SVGA drawer draw frame i stretched with FIT_XY, and saves it to disk
     * before the next pass overwrites it.
     */
    private void renderFrames(final SVGACanvasDrawer drawer, final int size) {
        int weight = 600;
        int height = 1080;
        if (categoryItem.direction == 1) {
            weight = 1080;
            height = 600;
        }
        final Bitmap bitmap = Bitmap.createBitmap(weight, height, Bitmap.Config.RGB_565);
        for (int i = 0; i < size; i++) {
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            drawer.drawFrame(canvas, i, ImageView.ScaleType.FIT_XY);
            saveFrame(bitmap, i);
            // Each frame posts one progress tick to the UI thread, so the progress bar is never
            // touched from this worker thread.
            emitAsync("", new ResultListener() {
                @Override
                public void onResult(Object s) {
                    progress += 0.1;
                    mProgressBar.setProgress((int) progress);
                }
            });
        }
        // createGif is evaluated as the argument, so the whole GIF is encoded and written here on
        // the worker thread. emitAsync only carries the resulting path to the UI, which opens
        // GifActivity with that path under intentkey_mark and closes this screen.
        MadeGifActivity.this.emitAsync(createGif("gif_" + System.currentTimeMillis(), framePaths), new ResultListener() {
            @Override
            public void onResult(Object s) {
                String path = s.toString();
                Intent intent = new Intent();
                intent.putExtra("intentkey_mark", path);
                intent.setClass(MadeGifActivity.this, GifActivity.class);
                MadeGifActivity.this.startActivity(intent);
                MadeGifActivity.this.finish();
            }
        });
    }

    /**
     * Writes the bitmap as image<index>.jpg, JPEG at quality 80, in the imgCache1 folder under the
     * app cache path, replacing any earlier file with that name. It then appends the absolute path
     * to framePaths. Frames are saved in order, so framePaths lists image0.jpg, image1.jpg and so
     * on in frame order. Exceptions from creating or writing the file are only printed.
     */
    private void saveFrame(final Bitmap bitmap, final int index) {
        String fileName = "image" + index + ".jpg";
        File f = new File(App.getCachePath(MadeGifActivity.this) + "/imgCache1/" + fileName);
        if (f.exists()) {
            f.delete();
        }
        // The folder is made here because initData's clean-up deletes the folder itself, not just
        // its contents.
        final File appDir = new File(App.getCachePath(MadeGifActivity.this), "imgCache1");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        framePaths.add(f.getAbsolutePath());
    }

    @Override
    public void initData() {

        // Clears frames that an earlier run left in the cache folder before any new frame is
        // written.
        deleteRecursive(new File(App.getCachePath(MadeGifActivity.this) + "/imgCache1"));
        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch covers
            // that case.
            getSupportActionBar().hide();

        } catch (Exception e) {
            e.printStackTrace();
        }
        btmTxt.setText("正在生成动图GIF..请耐心等待");
        categoryItem = null;
        ArrayList<EditItem> resultA = null;
        ArrayList<EditItem> resultS = null;
        // The template and both edit lists are read only when intentkey_value is present. The _a
        // list supplies image replacements by element name, and the _s list supplies image and
        // text entries. Without that extra, categoryItem stays null.
        if (getIntent().hasExtra("intentkey_value")) {
            categoryItem = (CategoryItem) getIntent().getSerializableExtra("intentkey_value");
            resultA = (ArrayList<EditItem>) getIntent().getSerializableExtra("intentkey_value_a");
            resultS = (ArrayList<EditItem>) getIntent().getSerializableExtra("intentkey_value_s");
        }
        valueJ = getIntent().getStringExtra("intentkey_value_j");

        // Without a template nothing is parsed and started stays false; the toast and the ad below
        // appear either way.
        if (categoryItem != null) {
            LogUtil.LogError("aa", categoryItem.respath + "=======");
            parseAndRender(this, categoryItem.respath, resultA, resultS);
        }

        ToastShowUtil.toast(MadeGifActivity.this, "正在生成GIF..请耐心等待");
        LinearLayout nativ = findViewById(R.id.native_activity_did);
        NativeAdLoader nl = new NativeAdLoader();
        nl.showNativeAd(nativ, this, "YOUR_NATIVE_AD_POS_ID");
    }

    @Override
    public void initWindow() {
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Absolute paths of the saved frames in frame order; saveFrame fills the list on the worker
     * thread and createGif reads it on that same thread.
     */
    List<String> framePaths = new ArrayList<>();


    /**
     * Encodes the images at the given paths, in list order, into a GIF held fully in memory. It
     * then writes the GIF as <newfilename>.gif in the app's save folder and returns that path.
     * Paths whose bitmap fails to load are skipped, and an empty list still runs start and finish
     * on the encoder. An existing file with the same name is deleted first, for example
     * gif_<millis>.gif from renderFrames.
     */
    public String createGif(String newfilename, List<String> path) {
        Log.i("aa", "=====createGif=====" + path.size());
        BitmapLoader2 bl = new BitmapLoader2();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(os);
        encoder.setRepeat(0);
        encoder.setDelay(50);
        if (path.size() > 0) {
            for (int i = 0; i < path.size(); i++) {
                Bitmap bm = bl.loadBitmap(path.get(i));
                if (bm != null) {
                    encoder.addFrame(bm);
                }
            }
        }
        encoder.finish();

        File file2 = new File(App.getSavePath(this));
        if (!file2.exists()) {
            file2.mkdirs();
        }
        String newfilename1 = App.getSavePath(this) + "/" + newfilename + ".gif";
        File file = new File(newfilename1);
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes out again after the explicit close; a second close of a
        // FileOutputStream has no effect, and closing a ByteArrayOutputStream never has any
        // effect.
        try (FileOutputStream out = new FileOutputStream(newfilename1)) {
            os.writeTo(out);
            os.flush();
            out.flush();
            os.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newfilename1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_made_gif;
    }


    /**
     * Parses the SVGA template at the URL imgSVGNPath, and in the completion callback binds the
     * user's content to named elements. result supplies images from loacalPath, and lineList
     * supplies an image and a text layer for each entry whose imgPath file exists. Text size 0
     * falls back to 50. A stored colour string is parsed with or without a leading '#', so
     * "ff8800" becomes "#ff8800", and it falls back to white if it can't be parsed. With neither
     * loaclColor nor color set, the paint keeps its default colour.
     */
    public void parseAndRender(Context context, final String imgSVGNPath, final ArrayList<EditItem> result, final ArrayList<EditItem> lineList) {
        SVGAParser parser = new SVGAParser(context);
        try {
            parser.parse(new URL(imgSVGNPath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                    // If any image with a non-empty path fails to load, this return leaves
                    // onComplete at once. No drawer is built, no thread starts, the progress bar
                    // stays where it is, and back leaves the screen.
                    for (int ni = 0; ni < result.size(); ni++) {
                        if (!TextUtils.isEmpty(result.get(ni).loacalPath)) {
                            BitmapLoader2 bitmapCustome = new BitmapLoader2();
                            Bitmap data = bitmapCustome.loadBitmap(result.get(ni).loacalPath);
                            if (data != null) {
                                dynamicItem.setDynamicImage(data, result.get(ni).name);
                            } else {
                                return;
                            }
                        }
                    }
                    // Text is attached only when that entry's image file exists and loads; an
                    // entry with text but no loadable image adds nothing.
                    for (int ni = 0; ni < lineList.size(); ni++) {
                        String imgPath = lineList.get(ni).imgPath;
                        if (!TextUtils.isEmpty(imgPath)) {
                            File imgFile = new File(imgPath);
                            if (imgFile.exists()) {
                                BitmapLoader2 bitmapCustome = new BitmapLoader2();
                                Bitmap data = bitmapCustome.loadBitmap(imgPath);
                                if (data != null) {


                                    dynamicItem.setDynamicImage(data, lineList.get(ni).name);
                                    TextPaint paint = new TextPaint();
                                    if (lineList.get(ni).size == 0) {
                                        paint.setTextSize(50);
                                    } else {
                                        paint.setTextSize(lineList.get(ni).size);
                                    }

                                    if (lineList.get(ni).loaclColor != 0) {
                                        // The user's colour wins, as in the preview.
                                        paint.setColor(lineList.get(ni).loaclColor);
                                    } else if (!TextUtils.isEmpty(lineList.get(ni).color)) {
                                        if (!lineList.get(ni).color.startsWith("#")) {
                                            try {
                                                paint.setColor(Color.parseColor("#" + lineList.get(ni).color));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                paint.setColor(ContextCompat.getColor(MadeGifActivity.this, R.color.white));

                                            }

                                        } else {
                                            try {
                                                paint.setColor(Color.parseColor(lineList.get(ni).color));

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                paint.setColor(ContextCompat.getColor(MadeGifActivity.this, R.color.white));
                                            }
                                        }
                                    }
                                    dynamicItem.setDynamicText(lineList.get(ni).text, paint, lineList.get(ni).name);
                                }

                            }
                        }
                    }

                    // The drawable is built only to read the frame count; rendering uses the
                    // separate drawer over the same video item and dynamic content.
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                    final SVGACanvasDrawer drawer = new SVGACanvasDrawer(
                            videoItem,
                            dynamicItem
                    );

                    // Rendering and encoding run on a plain new thread, so this callback returns
                    // as soon as the thread is started.
                    final int frames = drawable.getVideoItem().getFrames();
                    started = true;
                    (new Thread() {
                        @Override
                        public void run() {
                            renderFrames(drawer, frames);
                            super.run();
                        }
                    }).start();
                }

                // A failed parse leaves the screen as it is: started stays false and no frames are
                // made.
                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            // new URL throws for a malformed respath; the error is only printed.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the saved JPEG frames once the screen goes away. The finished GIF is written to
        // the save folder, not here, so it stays.
        deleteRecursive(new File(App.getCachePath(this) + "/imgCache1"));
        releaseResources();
    }

    public void releaseResources() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed once the frames are being made; the screen then leaves only through
        // finish() after the GIF opens. Before that, or when nothing could be rendered, back leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK && started) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

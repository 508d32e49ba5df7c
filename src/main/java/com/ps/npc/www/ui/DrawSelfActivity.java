/*
 * Lets the user load a photo from the camera or gallery into a preview under an overlay, then
 * passes a snapshot of that overlay to drawView. When drawView reports it has finished, a remote
 * SVGA animation fades the overlay in and a completion dialog follows. Control runs from
 * onCreate's picker dialog, through onActivityResult (request 9 for camera, 10 for gallery) into
 * showBitmap, then to the againBtn, which starts ProcessBitmapTask. drawView's callbacks onDone
 * and onRefresh are relayed through completeHandler and dismissHandler. The fields bitmap,
 * captureFile, hasDrawing and alpha carry state between these steps.
 */
package com.ps.npc.www.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import lib.common.permission.PermissionHelper;

import com.jyx.uitl.BitmapUtil;
import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.DisplayUtil;
import com.jyx.uitl.ToastUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.dialog.BottomDialogBuilder;
import com.ps.npc.www.filter.BitmapFilter;
import com.ps.npc.www.filter.EditableBitmap;
import com.ps.npc.www.filter.NoOpBitmapFilter;
import com.ps.npc.www.listeners.DoneListener;
import com.ps.npc.www.listeners.RefreshListener;
import com.ps.npc.www.view.DrawingViewHelper;
import com.ps.npc.www.view.ProgressDialog;
import com.ps.npc.www.view.SelfDrawView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

public class DrawSelfActivity extends AppCompatActivity implements View.OnClickListener, DoneListener, RefreshListener, PermissionHelper.PermissionCallback {
    /**
     * Set in onCreate, where it gets this activity as both its finish listener and its start
     * listener; ProcessBitmapTask later hands it the processed bitmap.
     */
    private SelfDrawView drawView;
    private int screenWidth;
    private int screenHeight;
    ImageView imageView;
    RelativeLayout overlayLayout;
    ScrollView scrollView;
    RelativeLayout containerLayout;
    SVGAImageView svgaView;
    LinearLayout toolsLayout;
    ProgressDialog loadingDialog;
    /**
     * Camera output target; it is written to the saved state and restored in onCreate, so a
     * request-9 result can still find the file if the activity was recreated while the camera app
     * was open.
     */
    File captureFile;
    /**
     * The bitmap currently previewed; showBitmap recycles the previous one before decoding the
     * next, so only one preview bitmap is held at a time.
     */
    Bitmap bitmap;

    /**
     * Set by showBitmap once a picture is loaded. It decides whether the againBtn processes the
     * preview or reopens the picker, and it is cleared as soon as processing starts.
     */
    private boolean hasDrawing = false;
    /**
     * Animation source used by message 1; an empty value makes playSvga only close the loading
     * dialog.
     */
    public String svgaUrl = "http://assets.example/drawcolors.svga";

    /**
     * Message 1 (from onDone) shows the overlay fully transparent and starts the animation, so
     * onStep can fade it in. Message 4 (animation finished or parse error) fixes the overlay
     * alpha, shows the completion dialog and calls AdManager's initAd.
     */
    private Handler completeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    overlayLayout.setAlpha(0);
                    overlayLayout.setVisibility(View.VISIBLE);
                    playSvga(svgaUrl);
                    break;
                case 4:
                    // 0.7 is the same cap onStep applies, so the overlay ends in the same state
                    // whether the animation played or parsing failed.
                    overlayLayout.setAlpha(0.7F);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(DrawSelfActivity.this)
                                    .setTitle("提示")
                                    .setMessage("已经画完成")
                                    .setNegativeButton("知道了",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.cancel();
                                                }
                                            }).show();
                            AdManager.getInstance().initAd(DrawSelfActivity.this);
                        }
                    });
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both items go through the same bottom dialog. On M and later the camera item needs CAMERA to
     * be granted already; if it is not, the user gets a toast and no request is made. Below M,
     * permissions are granted at install, so the camera opens directly.
     */
    private void showPickDialog() {
        BottomDialogBuilder builder = new BottomDialogBuilder(this);
        builder.create().setCancelable(false)
                .setCanceledOnTouchOutside(false).addItem(getString(R.string.choose_from_camera), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(int id) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionHelper.hasPermissions(DrawSelfActivity.this, Manifest.permission.CAMERA)) {
                        ToastUtil.show(DrawSelfActivity.this, R.string.no_have_camera, Toast.LENGTH_LONG);
                        return;
                    }
                    openCamera();
                } else {
                    openCamera();
                }
            }
        }).addItem(this.getString(R.string.choose_from_gallery), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(int id) {
                openGallery();
            }
        }).show();
    }


    /**
     * Renders the view at its current laid-out size into an ARGB_8888 bitmap; a view that has not
     * been laid out has zero width or height, and createBitmap throws IllegalArgumentException for
     * that.
     */
    private Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Safe to call before showLoading has ever created a dialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Its only item finishes the activity; the back key also routes here through onKeyDown.
     */
    private void showExitDialog() {
        BottomDialogBuilder builder = new BottomDialogBuilder(this);
        builder.create().setCancelable(false)
                .setCanceledOnTouchOutside(false).addItem(getString(R.string.exit), BottomDialogBuilder.ButtonColor.Blue, new BottomDialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(int id) {
                DrawSelfActivity.this.finish();
            }
        }).show();
    }

    /**
     * Recycling first frees the old pixels before a second full image is decoded. Setting
     * hasDrawing and full opacity primes the againBtn to process this picture next.
     */
    private void showBitmap(String t) {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        bitmap = BitmapUtil.loadBitmap(t);
        imageView.setImageBitmap(bitmap);

        hasDrawing = true;
        overlayLayout.setAlpha(1);
    }

    /**
     * Does nothing until showLoading has created the dialog.
     */
    private void showLoadingMessage(Object message) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    /**
     * Closes the loading dialog for any message; the what values 0 and 3 sent to it are not
     * inspected.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
        }
    };


    /**
     * Opacity built up by onStep across animation frames.
     */
    float alpha = 0;

    /**
     * An empty URL only closes the loading dialog. Otherwise the view is sized to 400dp, centred
     * and shown before parsing starts. A parse error finishes as message 4 does, and a malformed
     * URL is caught below.
     */
    private void playSvga(String url) {
        if (TextUtils.isEmpty(url)) {
            dismissHandler.sendEmptyMessage(3);
            return;
        }
        // Sizing happens before the view is shown, so the first visible frame is already 400dp
        // square and centred.
        setSvgaViewHeightAndWidth(svgaView);
        svgaView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);
        try {
            // Parsing is asynchronous. onComplete installs the drawable and starts playback, which
            // then drives the onStep and onFinished callbacks registered below.
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    SVGADrawable drawable = new SVGADrawable(entity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    completeHandler.sendEmptyMessage(4);
                }
            });

            svgaView.setCallback(new SVGACallback() {

                @Override
                public void onPause() {
                    Log.i("aa", "====onPause===");
                }

                @Override
                public void onFinished() {
                    Log.i("aa", "====onFinished===");
                    // Completion goes through message 4 so the dialog and final alpha are the same
                    // as on a parse error.
                    completeHandler.sendEmptyMessage(4);
                    svgaView.setVisibility(View.GONE);
                    svgaView.stopAnimation();
                    svgaView.stopAnimation(true);

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {
                    // Each frame adds 0.05, so after about 14 frames alpha reaches 0.7; from then
                    // on the branch below holds the overlay at 0.7 while alpha keeps growing.
                    alpha = alpha + 0.05F;
                    Log.i("aa", alpha + "======alpha======" + (alpha / 100F));

                    overlayLayout.setAlpha(alpha);

                    if (alpha > 0.7F) {
                        overlayLayout.setAlpha(0.7F);
                    } else {
                        overlayLayout.setAlpha(alpha);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns early while a dialog is already showing, so repeated calls never stack dialogs. The
     * window attributes are changed after show(), stretching the dialog to the full display width.
     */
    private void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new ProgressDialog(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
        loadingDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (display.getWidth()); //宽度设置为屏幕
        loadingDialog.getWindow().setAttributes(p);

    }


    public static boolean openMarket(Context context, String mPackageName, String preferPackageName) {
        Uri url = Uri.parse("market://details?id=" + mPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (preferPackageName != null) {
            intent.setPackage(preferPackageName);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Always captures into img_cache/test.jpg under the external cache. The old file is deleted
     * first, so a file that exists when request 9 returns came from this capture.
     */
    protected void openCamera() {
        File output = new File(this.getExternalCacheDir().getPath() + "/img_cache");
        if (!output.exists() && !output.isDirectory()) {
            output.mkdirs();
        }
        File file = new File(output.getPath() + "/" + "test" + ".jpg");
        captureFile = file;
        if (captureFile.exists()) {
            captureFile.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app handles image capture, the user gets a toast instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 9);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
                startActivityForResult(intent, 9);
            }
        } else {
            Toast.makeText(this, R.string.watermark_priview_no_camera_app, Toast.LENGTH_SHORT).show();
        }
    }

    protected void openGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 10);
    }


    protected void handleImageUri(Uri uri) {
        String[] selectedImg = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, selectedImg, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(selectedImg[0]);
            String photoPath = (cursor.moveToFirst() && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (photoPath == null || photoPath.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.file_check_error, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                File file = new File(photoPath);
                showBitmap(photoPath);
            }
        } else {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.file_check_error, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                showBitmap(uri.getPath());
            }
        }
    }

    /**
     * Runs in onCreate before super.onCreate, so the flags are on the window before any content is
     * attached. From KitKat on it makes the status bar translucent; earlier versions get the
     * navigation-bar flag instead.
     */
    @SuppressLint("InlinedApi")
    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        else
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    }


    /**
     * drawView's finish callback; it is relayed as message 1 so the animation starts from the
     * handler.
     */
    @Override
    public void onDone() {
        Log.i("aa", "画完了");
        completeHandler.sendEmptyMessage(1);
    }

    /**
     * Closes the loading dialog that ProcessBitmapTask opened.
     */
    @Override
    public void onRefresh() {
        dismissHandler.sendEmptyMessage(0);
    }

    /**
     * resultCode is not checked. For request 9, a cancelled capture leaves no file because
     * openCamera deleted it beforehand, so nothing is shown. For request 10, the picked URI is
     * resolved by handleImageUri.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 9) {
            if (captureFile != null && captureFile.exists()) {
                Uri sourceUri = Uri.fromFile(captureFile);
                showBitmap(captureFile.getPath());
            }
        } else {
            if (requestCode == 10) {
                if (data != null) {
                    Uri sourceUri = data.getData();
                    if (sourceUri != null) {
                        handleImageUri(sourceUri);
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(final View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.backBtn: {
                showExitDialog();
            }
            break;


            // With a picture loaded, this snapshots the overlay at full opacity, runs it through
            // the no-op filter in the background, clears hasDrawing and hides this button;
            // otherwise it reopens the picker.
            case R.id.againBtn: {
                overlayLayout.setAlpha(1);
                if (hasDrawing) {
                    Bitmap resultBitmap = viewToBitmap(overlayLayout);
                    BitmapFilter filter = new NoOpBitmapFilter();
                    new ProcessBitmapTask(filter).execute(resultBitmap);
                    hasDrawing = false;
                    v.setVisibility(View.GONE);
                } else {
                    showPickDialog();

                }
            }
            break;

            // Tries to open another app's page and falls back to its store listing when that call
            // throws.
            case R.id.invideFriendBtn: {
                try {
                    DisplayUtil.openAppPage("com.panda.michat", DrawSelfActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    openMarket(DrawSelfActivity.this, "com.panda.michat", null);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Keeps the camera target path, so a request-9 result can still be matched after the activity
     * is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    /**
     * Window flags are set before super.onCreate, and captureFile is restored before any result
     * can arrive. The picker opens straight away, so the first thing the user sees is the photo
     * choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarTransparent();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("captureFile") != null) {
            captureFile = new File(savedInstanceState.getString("captureFile"));
        }
        setContentView(R.layout.activity_draw_self);

        try {
            // getSupportActionBar() returns null when the theme has no action bar, and the
            // resulting NullPointerException is caught here.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Installs a process-wide HttpURLConnection response cache of 1024*1024*128 =
            // 134,217,728 bytes in the svgaCache folder of the external cache.
            HttpResponseCache.install(new File(getExternalCacheDir().getPath(),"svgaCache"), 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }

        scrollView = this.findViewById(R.id.scrollView);
        drawView = findViewById(R.id.drawView);
        drawView.setFinishDrawListener(this);
        drawView.setOnDrawStartLinstenner(this);
        imageView = this.findViewById(R.id.previewImage);
        overlayLayout = this.findViewById(R.id.overlayLayout);

        this.findViewById(R.id.backBtn).setOnClickListener(this);
        this.findViewById(R.id.againBtn).setOnClickListener(this);
        this.findViewById(R.id.invideFriendBtn).setOnClickListener(this);
        toolsLayout = this.findViewById(R.id.toolsBar);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        showPickDialog();
        resetState();

        containerLayout = this.findViewById(R.id.containerView);
        svgaView = this.findViewById(R.id.svgaview);
        // Removes the "gdtviewtag" entry from ConfigHelper's store on every creation;
        // onPermissionsGranted removes it as well.
        ConfigHelper.getInstance(DrawSelfActivity.this).remove("gdtviewtag");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A null bitmap throws NullPointerException here, which the catch absorbs.
            bitmap.recycle();
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit dialog decides on back, so the event stops here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 重设svga view的宽高
     */
    public void setSvgaViewHeightAndWidth(View v) {
        // The cast assumes the view's parent is a RelativeLayout; any other parent type makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height = DisplayUtil.dpToPx(DrawSelfActivity.this, 400f);
        layoutParams.width = DisplayUtil.dpToPx(DrawSelfActivity.this, 400f);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        v.setLayoutParams(layoutParams);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ConfigHelper.getInstance(DrawSelfActivity.this).remove("gdtviewtag");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows a dialog that sends the user toward the app's permission settings for the denied
        // perms.
        resetState();
        PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.hint), R.string.rationale_open_permission_settings, R.string.cancel, perms);
    }

    private void resetState() {

    }

    /**
     * The constructor runs on the calling UI thread and opens the loading dialog before execute().
     * doInBackground wraps the input in EditableBitmap, applies and commits the filter, and
     * returns the result, or null on an exception. onPostExecute either gives the result to
     * drawView or closes the dialog.
     */
    public class ProcessBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private BitmapFilter filter;

        public ProcessBitmapTask(BitmapFilter filter) {
            this.filter = filter;
            showLoading();
            showLoadingMessage("请稍候...");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            EditableBitmap eb = null;
            try {
                // execute() is given a single snapshot, so only params[0] is read.
                eb = new EditableBitmap(params[0]);
                // With no filter, the wrapped bitmap is returned unchanged.
                if (filter != null) {
                    eb = filter.apply(eb);
                    eb.commit();
                }
                return eb.getBitmap();
            } catch (Exception e) {
                // This runs on the worker thread, so the toast is posted with runOnUiThread.
                if (eb != null && !eb.targetBitmap.isRecycled()) {
                    eb.targetBitmap.recycle();
                    eb.targetBitmap = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(DrawSelfActivity.this, "读取图片出错了", Toast.LENGTH_SHORT);
                        }
                    });
                }
            } finally {
                if (eb != null && eb.sourceBitmap.isRecycled()) {
                    eb.sourceBitmap.recycle();
                    eb.sourceBitmap = null;
                    ToastUtil.show(DrawSelfActivity.this, "读取图片出错了", Toast.LENGTH_SHORT);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                super.onPostExecute(bitmap);
                // On success the overlay is hidden so drawView, which now holds the bitmap, is
                // what shows.
                overlayLayout.setVisibility(View.GONE);
                try {
                    DrawSelfActivity.this.bitmap = null;
                    DrawSelfActivity.this.bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DrawingViewHelper.setBitmap(drawView, bitmap);

            } else {
                // On failure nothing reaches drawView, so the dialog is closed here.
                dismissLoading();
            }
        }
    }

}

/*
 * Previews an image file and offers three actions: saving it to the gallery, setting it as
 * wallpaper, or sharing it. The file path comes from the "intent_value" extra or, if that is
 * absent, from "intentkey_value". Share taps wrap the file in a Message for shareHandler, which
 * dispatches on what to one of four share routines. QQ and Qzone shares go through the Tencent
 * SDK, posted to the main thread by MainThreadPoster. The com.tencent.mm shares use an explicit
 * ACTION_SEND intent. A save copies the image to a new timestamped file, then saveHandler opens
 * ShareActivity with that path and finishes. onDestroy deletes the file at imagePath and recycles
 * the bitmap.
 */
package com.ps.npc.www.ui;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import lib.common.permission.PermissionHelper;

import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.MediaSaver;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.ad.BitmapLoader;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.MainThreadPoster;
import com.ps.npc.www.ad.NativeAdLoader;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.PictrueUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PreVeiwActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {

    private ImageView imageView;
    private ScrollView scrollView;
    /**
     * Decoded once in onCreate, used both for display and as the wallpaper, and recycled in
     * onDestroy.
     */
    private Bitmap bitmap;
    private WallpaperManager wallpaperManager;
    /**
     * Path of the previewed file, which onDestroy deletes. The save branch therefore writes a
     * separate timestamped copy rather than keeping this file.
     */
    private String imagePath = "";
    BitmapLoader2 shareHelper = new BitmapLoader2();

    /**
     * These are the what codes for shareHandler. msgSaveLocal has no case there, so a message
     * carrying it falls to default and does nothing.
     */
    private final int msgQzone = 1;
    private final int msgQq = 2;
    private final int msgWechat = 3;
    private final int msgWechatTimeline = 4;
    private final int msgSaveLocal = 5;
    /**
     * Every message sent here is built in onClick with the File at imagePath as obj, which the
     * cast below relies on.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            File file = (File) msg.obj;
            switch (msg.what) {
                case msgQzone:
                    shareImageToQzone(getString(com.qq.e.R.string.app_name), file.getAbsolutePath());
                    break;
                case msgQq:
                    // Bit value 2 is ORed into shareFlags before it is sent as "cflag". The field
                    // is never reset, so after the first QQ share it stays 2 for every later QQ
                    // share from this screen.
                    shareFlags |= 2;
                    // Type 5 sends only the local image path; the title and summary are left
                    // empty.
                    shareImageToQQ(5, "", "", file.getAbsolutePath());
                    break;
                case msgWechat:
                    shareToWechatFriends(file);
                    break;
                case msgWechatTimeline:
                    shareToWechatTimeline(file);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only what = 1 is handled; obj is the saved file's path, which is passed to ShareActivity
     * under "intent_value".
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            if (msg.what == 1) {
                ToastUtil.show(PreVeiwActivity.this, getString(R.string.tip_7), 2000);
                String path = msg.obj.toString();
                Intent intent = new Intent();
                intent.putExtra("intent_value", path);
                intent.setClass(PreVeiwActivity.this, ShareActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    Tencent tencent;
    /**
     * Callback shared by the QQ and Qzone shares. Only completion and errors are logged; cancel
     * and warning do nothing.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete (Object o) {
            Log.i("aa", "onComplete: " + o.toString());
        }

        @Override
        public void onError (UiError uiError) {
            Log.i("aa", "onError: " + uiError.errorMessage);
        }

        @Override
        public void onCancel () {

        }

        @Override
        public void onWarning (int i) {

        }
    };

    private int shareFlags = 0;
    private boolean hasShared = false;

    private void showImage(Bitmap bmp) {
        imageView.setImageBitmap(bmp);
    }

    /**
     * The SDK call is posted to the main thread through MainThreadPoster. If tencent is null, the
     * share is skipped without any message.
     */
    private void shareToQQ(final Bundle params) {
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (tencent != null) {
                    tencent.shareToQQ(PreVeiwActivity.this, params, qqListener);
                }
            }
        });
    }

    private void shareToQzone(final Bundle params) {
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (tencent != null) {
                    tencent.shareToQzone(PreVeiwActivity.this, params, qqListener);
                }
            }
        });
    }

    /**
     * Only from M onward, under request code 11. A denial reaches onPermissionsDenied, which shows
     * the dialog without retrying.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this)
                    .requestCode(11)
                    .permissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET,
                            android.Manifest.permission.SET_WALLPAPER_HINTS, android.Manifest.permission.SET_WALLPAPER)
                    .request();
        }
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrll_parent);
        imageView = (ImageView) findViewById(R.id.iv_image);

        findViewById(R.id.text_msg_friend).setOnClickListener(this);
        findViewById(R.id.text_msg_friend_q).setOnClickListener(this);
        findViewById(R.id.text_msg_zone_q).setOnClickListener(this);
        findViewById(R.id.text_msg_zone_wc).setOnClickListener(this);
        findViewById(R.id.text_msg_friend_wc).setOnClickListener(this);
        findViewById(R.id.text_wallpaper).setOnClickListener(this);
        findViewById(R.id.text_save).setOnClickListener(this);

        // The native ad loads into ad_container on every create, whether or not the "gdtviewtag"
        // flag is set.
        LinearLayout layout_parent = (LinearLayout) findViewById(R.id.ad_container);
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.showNativeAd(layout_parent, this, "YOUR_NATIVE_AD_ID");
    }

    private void loadAd(String adType) {
        if (!ConfigHelper.getInstance(this).getBoolean("gdtviewtag")) {
        }
    }

    /**
     * Type 5 fills only "imageLocalUrl". Any other type also gets title, summary, targetUrl and a
     * remote "imageUrl". "cflag" carries the current shareFlags bits.
     */
    private void shareImageToQQ(int Type, String title, String summary, String imgUrl) {
        Bundle params = new Bundle();

        if (Type != 5) {
            params.putString("title", title);
            params.putString("targetUrl", AppConstants.appStoreUrl);
            params.putString("summary", summary);
        }
        if (Type == 5) {
            params.putString("imageLocalUrl", imgUrl);
        } else {
            params.putString("imageUrl", imgUrl);
        }
        params.putString(Type == 5 ? "imageLocalUrl" : "imageUrl", imgUrl);
        params.putString("appName", getString(com.qq.e.R.string.app_name));
        params.putInt("req_type", Type);
        params.putInt("cflag", shareFlags);

        shareToQQ(params);
    }

    /**
     * Qzone takes the image as a one-element list under "imageUrl", with req_type 1. The title and
     * app name text are built around the app_name string.
     */
    private void shareImageToQzone(String title, String imgUrl) {
        String shareURL = AppConstants.appStoreUrl;
        // 分享时显示的链接
        Bundle params = new Bundle();
        ArrayList<String> strArr = new ArrayList<String>();
        strArr.add(imgUrl);

        params.putInt("req_type", 1);
        params.putStringArrayList("imageUrl", strArr);
        params.putString("title", "我用" + title + "做的图片");
        params.putString("summary", "你也来和我一起轻松制作精美图片吧");
        params.putString("targetUrl", shareURL);
        params.putString("appName", "这是我用" + getString(com.qq.e.R.string.app_name) + "做的图片");
        shareToQzone(params);
    }

    private void shareToWechatFriends(File imgFile) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0安卓及以上的系统使用FileProvider的方式创建一个uri
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imgFile);
            } else {//7.0以下使用方法不变
                uri = Uri.fromFile(imgFile);
            }

            Intent intent = new Intent();
            // The intent targets an explicit activity in package com.tencent.mm. If that app is
            // not installed, startActivity throws and the catch shows a toast.
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(componentName);

            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PreVeiwActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToWechatTimeline(File imgFile) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0安卓及以上的系统使用FileProvider的方式创建一个uri
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imgFile);
            } else {//7.0以下使用方法不变
                uri = Uri.fromFile(imgFile);
            }

            Intent intent = new Intent();
            // Same as the friend share but aimed at the timeline activity, with the same
            // FileProvider and missing-app handling.
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(componentName);

            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PreVeiwActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化qq
     */
    protected void initTencent() {
        String APPID = "YOUR_TENCENT_APP_ID";
        // The SDK instance is created once per activity and reused by every QQ and Qzone share.
        if (tencent == null) {
            tencent = Tencent.createInstance(APPID, this);
        }
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            // text_save and text_msg_friend_wc fall through to the same save branch; the timeline
            // share button is text_msg_zone_wc.
            case R.id.text_save:
            case R.id.text_msg_friend_wc:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android 10 
                    // The file name is the current time in milliseconds, so repeated saves produce
                    // distinct files.
                    String desImageName = System.currentTimeMillis() + ".png";
                    // On Android 10 and newer, PictrueUtil copies imagePath to the new file and
                    // insertImage registers that file.
                    String filePath = new PictrueUtil().saveSignImageBox(this, imagePath, desImageName);
                    PictrueUtil.insertImage(this, new File(filePath));
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = filePath;
                    saveHandler.sendMessage(msg);
                } else {//10以下
                    // Below Android 10, the image is copied into the public DCIM directory and the
                    // returned path is handed to the media scanner.
                    String parentPath = MediaSaver.getInstance().saveImage(imagePath, System.currentTimeMillis() + ".png",
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                    );
                    String[] paths = new String[]{parentPath};
                    // The scan callback only logs the resulting URI; nothing waits for it.
                    MediaScannerConnection.scanFile(this, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted (String path, Uri uri) {
                            LogUtil.LogDebug("jzj", "-> uri=" + uri);
                        }
                    });
                    // The message is sent straight away, so navigating to ShareActivity does not
                    // wait for the scan to finish.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = parentPath;
                    saveHandler.sendMessage(msg);
                }
                break;
            case R.id.text_msg_friend:
                // Each share tap wraps the current imagePath in a File and lets shareHandler pick
                // the target by what code.
                shareHandler.obtainMessage(msgWechat, new File(imagePath)).sendToTarget();
                break;
            case R.id.text_msg_friend_q:
                shareHandler.obtainMessage(msgQq, new File(imagePath)).sendToTarget();
                break;
            case R.id.text_msg_zone_q:
                shareHandler.obtainMessage(msgQzone, new File(imagePath)).sendToTarget();
                break;
            case R.id.text_msg_zone_wc:
                shareHandler.obtainMessage(msgWechatTimeline, new File(imagePath)).sendToTarget();
                break;
            case R.id.text_wallpaper:
                try {
                    // Writes the decoded bitmap as the system wallpaper. An IOException shows
                    // tip_12 instead of the success toast.
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(this, getString(R.string.tip_13), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, getString(R.string.tip_12), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case 2131296383:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the visibility replaces any earlier flags with the light status bar flag alone,
        // which gives dark status bar icons.
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        // The permission request is asynchronous; the screen is built without waiting for its
        // result.
        requestPermissions();
        setContentView(R.layout.activity_preview);
        // Must run before any share tap, because shareToQQ and shareToQzone skip the share when
        // tencent is null.
        initTencent();
        initViews();
        // "intent_value" takes precedence over "intentkey_value"; both branches decode and show
        // the image in the same way.
        if (getIntent().hasExtra("intent_value")) {
            imagePath = getIntent().getStringExtra("intent_value");
            bitmap = BitmapLoader.loadBitmap(imagePath);
            Log.i("aa", imagePath);
            showImage(bitmap);
        } else {
            imagePath = getIntent().getStringExtra("intentkey_value");
            bitmap = BitmapLoader.loadBitmap(imagePath);
            Log.i("aa", imagePath);
            showImage(bitmap);
        }
        wallpaperManager = WallpaperManager.getInstance(this);
        // Asks the wallpaper service for a 1280 by 720 desired size before any setBitmap call.
        wallpaperManager.suggestDesiredDimensions(1280, 720);

        // An "intentkey_value_s" of 999 or 998 selects one of two ad slot names for loadAd; any
        // other value, or no extra, loads nothing.
        if (getIntent().hasExtra("intentkey_value_s") && getIntent().getIntExtra("intentkey_value_s", 0) == 999) {
            loadAd("YOUR_AD_SLOT_ID_1");
        } else if (getIntent().hasExtra("intentkey_value_s") && getIntent().getIntExtra("intentkey_value_s", 0) == 998) {
            loadAd("YOUR_AD_SLOT_ID_2");
        }
        findViewById(2131296383).setOnClickListener(this);
    }

    @Override
    protected void onDestroy () {
        // The FinalBitmap cache entry for the path is cleared before the file itself is deleted.
        // The catch also absorbs a null bitmap.
        FinalBitmap.create(this).clearCache(imagePath);
        try {
            File file = new File(imagePath);
            file.delete();
            bitmap.recycle();
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.needpermession), R.string.hint, R.string.sussec, perms);
    }
}

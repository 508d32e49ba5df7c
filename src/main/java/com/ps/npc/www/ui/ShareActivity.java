/*
 * Offers one saved image for sharing or for use as wallpaper. onCreate reads the image path from
 * the "intent_value" extra and creates the Tencent SDK instance. initViews then shows the image,
 * decodes it into shareBitmap for the wallpaper button, wires the buttons and loads a native ad.
 * onClick builds a File from the path and routes it. QQ and Qzone get parameter Bundles posted to
 * the main thread. The com.tencent.mm screens get explicit send intents, other apps go through the
 * system chooser, and the wallpaper goes through WallpaperManager.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import lib.common.permission.PermissionHelper;

import com.bumptech.glide.Glide;
import com.jyx.uitl.ToastUtil;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AppConstants;
import com.ps.npc.www.ad.BitmapLoader2;
import com.ps.npc.www.ad.MainThreadPoster;
import com.ps.npc.www.ad.NativeAdLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {

    /**
     * Set from the launching intent in onCreate and read by initViews and by every onClick branch.
     */
    private String imagePath;
    WallpaperManager wallpaperManager;
    /**
     * Decoded copy of the image, kept only for setting the wallpaper; each initViews run recycles
     * the old copy and replaces it.
     */
    Bitmap shareBitmap;
    Tencent tencent;
    /**
     * Shared by every QQ and Qzone share; it only logs, so cancels and warnings are ignored and
     * the user sees no share result from here.
     */
    IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Log.i("aa", "onComplete: " + response.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("aa", "onError: " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };

    /**
     * Sent as cflag with each QQ share; the QQ image button ORs in bit 2 and nothing clears it, so
     * it stays set for later shares from this screen.
     */
    private int shareFlags = 0;


    private void shareToQQ(final Bundle params) {
        // The share call is posted to the main thread; if initTencent never created the instance,
        // the share is skipped without notice.
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (tencent != null) {
                    tencent.shareToQQ(ShareActivity.this, params, uiListener);
                }
            }
        });
    }

    private void shareToQzone(final Bundle params) {
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (tencent != null) {
                    tencent.shareToQzone(ShareActivity.this, params, uiListener);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void initViews() {
        ImageView imageView = findViewById(R.id.share_image);
        Glide.with(this).load(imagePath).into(imageView);
        findViewById(R.id.layout_know).setOnClickListener(this);
        findViewById(R.id.layout_timeline_know).setOnClickListener(this);
        findViewById(R.id.layout_set_wallpaper).setOnClickListener(this);
        BitmapLoader2 bitmapLoader = new BitmapLoader2();
        Log.i("aa", imagePath + "=======filepath");
        // Recycling the previous bitmap before loading frees its pixel memory if initViews runs
        // again.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        shareBitmap = bitmapLoader.loadBitmap(imagePath);
        findViewById(R.id.register_back).setOnClickListener(this);
        findViewById(R.id.layout_qzone_know).setOnClickListener(this);
        findViewById(R.id.layout_qq_pic).setOnClickListener(this);
        findViewById(R.id.layout_other_share).setOnClickListener(this);
        LinearLayout adsContainer = (LinearLayout) findViewById(R.id.ad_container);
        NativeAdLoader adLoader = new NativeAdLoader();
        adLoader.showNativeAd(adsContainer,this,"YOUR_SHARE_AD_POSITION_ID");//share page
    }


    /**
     * Type 5 is used for an image-only share: title, targetUrl and summary are left out and the
     * path goes under imageLocalUrl. Every other type sends those fields, with the path under
     * imageUrl.
     */
    private void sendQQShare(int type, String title, String summary, String imagePath) {
        Bundle params = new Bundle();
        if (type != 5) {
            params.putString("title", title);
            //这条分享消息被好友点击后的跳转URL。
            params.putString("targetUrl", AppConstants.appStoreUrl);
            //分享的消息摘要
            params.putString("summary", summary);
        }
        if (type == 5) {
            params.putString("imageLocalUrl", imagePath);
        } else {
            params.putString("imageUrl", imagePath);
        }
        //分享图片的URL或者本地路径
        params.putString(type != 5 ? "imageUrl" : "imageLocalUrl", imagePath);
        params.putString("appName", getString(R.string.app_name));
        params.putInt("req_type", type);
        params.putInt("cflag", shareFlags);
        shareToQQ(params);
    }

    /**
     * Qzone takes its images as a list, so the single path is wrapped in a one-element list;
     * req_type is fixed at 1, and title and appName wrap the app name in fixed text.
     */
    private void sendQzoneShare(String title, String imgUrl) {
        Bundle params = new Bundle();
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imgUrl);
        params.putInt("req_type", 1);
        params.putStringArrayList("imageUrl", imageUrls);
        //分享的标题
        params.putString("title", "我用" + title + "做的图片");
        //分享的消息摘要
        params.putString("summary", "你也来和我一起轻松制作精美图片吧");
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", AppConstants.appStoreUrl);
        params.putString("appName", "这是我用" + getString(R.string.app_name) + "做的图片");
        shareToQzone(params);
    }

    private void shareToWechat(File file) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            // The explicit component targets the com.tencent.mm image-share screen; if that app is
            // absent, startActivity throws and the catch shows a not-installed toast.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(ShareActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToWechatTimeline(File file) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            // Same flow as shareToWechat, but aimed at the timeline component.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No component is set here, so Android's chooser lists every app that accepts an image send.
     */
    public void shareImage(String imageurl) {
        File file = new File(imageurl);

        Intent it = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            it.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        } else {
            it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        it.setAction(Intent.ACTION_SEND);// 设置分享行为
        it.setType("image/*");// 设置分享内容的类型
        startActivity(Intent.createChooser(it, getString(R.string.choice_share_app)));
    }

    // 页面数据初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Obtained up front so the wallpaper button can call setBitmap directly.
        wallpaperManager = WallpaperManager.getInstance(this);
        checkPermissions();
        // initTencent runs before the views are wired, so tencent is set by the time a QQ or Qzone
        // button can be pressed.
        initTencent();
        setContentView(R.layout.layout_sharepage);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("intent_value");
        // initViews needs imagePath, which it loads into both the preview and shareBitmap, so it
        // must run after the extra is read.
        initViews();
    }

    private void checkPermissions() {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        // A File is built on every click, including back; the share branches use either the File
        // itself or its absolute path.
        File tempFile = new File(imagePath);
        switch (v.getId()) {
            case R.id.layout_qzone_know:
                sendQzoneShare(getString(R.string.app_name), tempFile.getAbsolutePath());
                break;
            case R.id.layout_qq_pic:
                shareFlags = shareFlags | 2;
                sendQQShare(5, "", "", tempFile.getAbsolutePath());
                break;
            case R.id.layout_timeline_know:
                shareToWechatTimeline(tempFile);
                break;
            case R.id.layout_know:
                shareToWechat(tempFile);
                break;
            case R.id.register_back:
                finish();
                break;
            case R.id.layout_other_share:
                shareImage(tempFile.getAbsolutePath());
                break;
            case R.id.layout_set_wallpaper:
                try {
                    // Uses the bitmap decoded in initViews rather than rereading the file; an
                    // IOException from the system shows the failure toast instead.
                    wallpaperManager.setBitmap(shareBitmap);
                    ToastUtil.show(this, getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG);
                } catch (IOException e) {
                    ToastUtil.show(this, getString(R.string.set_wallpaper_failed), Toast.LENGTH_LONG);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        item.getItemId();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial simply repeats the permission check.
        checkPermissions();
    }

    protected void initTencent() {
        // Lazy creation keeps a single Tencent instance per activity, even if initTencent is
        // called again.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
    }
}

/*
 * Splash screen that ends by opening HomeActivity. onCreate makes the window full screen and
 * inflates the layout. initViews then shows the version name and either goes home at once or shows
 * a splash ad that goes home when it reports a result. The choice depends on the stored
 * "gdtviewtag" flag. After that, checkAdDisplay queries a server with the store name from the
 * activity's "data_chinal" metadata and stores a new flag, so the answer only takes effect on a
 * later launch. Back presses are swallowed, and a granted permission result for request code 1001
 * also goes home.
 */
package com.ps.npc.www.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ps.npc.www.R;
import com.ps.npc.www.ad.SplashAdLoader;
import com.ps.npc.www.model.EmojiListResponse;
import com.ps.npc.www.listeners.ResultListener;
import com.alibaba.fastjson.JSON;
import com.jyx.uitl.ConfigHelper;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import lib.common.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class WelComeActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {
    private Button enterButton;
    private RelativeLayout adContainer;
    private ImageView logoView;

    private TextView titleView;
    TextView versionView;

    /**
     * Each run of countdownTask decrements this value. At zero it posts message 0, which opens the
     * home screen; otherwise it posts message 1, which navigateHandler ignores. Starting at 6, the
     * sixth run posts 0.
     */
    int countdown = 6;
    private TimerTask countdownTask = new TimerTask() {
        public void run() {
            WelComeActivity welComeActivity = WelComeActivity.this;
            welComeActivity.countdown--;
            if (WelComeActivity.this.countdown == 0) {
                navigateHandler.sendEmptyMessage(0);
            } else {
                navigateHandler.sendEmptyMessage(1);
            }
        }
    };
    private final String prefKey = "kkja";
    /**
     * Opens HomeActivity and finishes the splash only for message 0.
     */
    private Handler navigateHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                Intent intent = new Intent();
                intent.setClass(WelComeActivity.this, HomeActivity.class);
                WelComeActivity.this.startActivity(intent);
                WelComeActivity.this.finish();
            }
        }
    };
    /**
     * For message 1 it sets enterEnabled and shows the enter button.
     */
    private Handler enableButtonHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                WelComeActivity.this.enterEnabled = true;
                WelComeActivity.this.enterButton.setVisibility(View.VISIBLE);
            }
        }
    };
    private boolean enterEnabled = false;
    private ArrayList<View> viewList = new ArrayList<>();

    /**
     * 加載廣告
     */
    private void loadAd() {
        SplashAdLoader splashAdLoader = new SplashAdLoader();
        // Any result from the loader, whatever its value, leads to goHome.
        splashAdLoader.showSplash(this, adContainer, "YOUR_SPLASH_AD_POS_ID", 5000, new ResultListener() {
            @Override
            public void onResult(Object o) {
                goHome();
            }
        });
    }

    private void initViews() {
        logoView = (ImageView) findViewById(R.id.logo_bg_imgv);
        adContainer = (RelativeLayout) findViewById(2131296955);
        logoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.versionView = (TextView) findViewById(R.id.version);
        try {
            // If the package lookup fails, the version text keeps its layout value.
            this.versionView.setText(getVersionName() + " for android");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A false flag goes straight home without an ad. A true flag loads the splash ad into
        // adContainer.
        if (!ConfigHelper.getInstance(this).getBoolean("gdtviewtag")) {
            goHome();
        } else {
            loadAd();
        }

    }

    private void setupLayout() {
        setContentView(R.layout.activity_welcome_layout);
        initViews();
        this.titleView = (TextView) findViewById(R.id.txt_title);
    }

    private void checkAdDisplay(String store) {
        Log.i("aa", store + "==========");
        // Once the flag is true the server is not queried again, so later launches keep loading
        // the ad.
        if (ConfigHelper.getInstance(this).getBoolean("gdtviewtag")) return;
        HttpMannanger.getHttp("http://app.example/OldCode/app_adview_contorll/getapp_adview_isdisplay.php?app_pagename=" + getPackageName() + "&app_stroe=" + store, new HttpCallBack() {

            public void onBackListenerFailer(Object o) {

            }

            public void onBackListenerSafeNetError(Object o) {

            }

            public void onBackListenerSuceesse(Object o) {
                try {
                    // The reply is parsed as EmojiListResponse. A true J_return stores false,
                    // which means no ad, and a false one stores true. A parse error or either
                    // failure callback leaves the stored flag as it was.
                    if (JSON.parseObject(o.toString(), EmojiListResponse.class).J_return) {
                        ConfigHelper.getInstance(WelComeActivity.this).putBoolean("gdtviewtag", false);
                    } else {
                        ConfigHelper.getInstance(WelComeActivity.this).putBoolean("gdtviewtag", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳轉到主界面
     */
    private void goHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Returns versionName from the package info for this app's own package. initViews catches the
     * NameNotFoundException.
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        String versionName = packageInfo.versionName;
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String className = applicationInfo.className;
        String name = applicationInfo.name;
        return versionName;
    }

    @SuppressLint("InlinedApi")
    public void setFullScreen() {
        // requestWindowFeature must come before setContentView, which is why onCreate calls this
        // before setupLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {

                // From Lollipop on, applies the system UI visibility flags and sets the status bar
                // colour to 0, which is fully transparent. Any error is only printed.
                getWindow().getDecorView().setSystemUiVisibility(1280);
                getWindow().setStatusBarColor(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Navigates exactly as goHome does.
            case R.id.btn_enter:
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setFullScreen();
        ConfigHelper.getInstance(this).getInt("kkja");
        setupLayout();

        // Stores 1 under "kkja" on every launch.
        ConfigHelper.getInstance(this).putInt("kkja", 1);
        try {
            // Any exception from the metadata lookup, including a null metaData, is caught here
            // and skips the server query.
            checkAdDisplay(getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("data_chinal"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling the task stops it from posting to the handlers after the activity is
            // destroyed.
            if (this.countdownTask != null) {
                this.countdownTask.cancel();
                this.countdownTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Consuming back keeps the user on the splash screen until navigation happens.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("aa", "===onRequestPermissionsResult====");
        if (requestCode == 1001) {
            // Every entry must be PERMISSION_GRANTED. An empty grantResults array counts as
            // granted.
            boolean isGranted = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                Log.i("aa", "===isGranted====true");
                Intent intent = new Intent();
                intent.setClass(WelComeActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                // Ads are initialised after navigation has started. An error from the App cast or
                // from initAds is only printed.
                try {
                    ((App) getApplication()).initAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.i("aa", "===isGranted====false");
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows the storage-permission explanation with an app-settings button for the denied
        // permissions.
        PermissionHelper.showPermissionDeniedDialog(this, getString(R.string.need_storage_permission), 2131755198, R.string.app_setting, perms);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }
}

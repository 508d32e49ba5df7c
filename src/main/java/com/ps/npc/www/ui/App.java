/*
 * Application class that installs multidex, turns logging on, and starts the ad SDK when a stored
 * rule allows it. At startup it also reads a channel name from the welcome activity's meta-data.
 * Its static helpers resolve working folders: a temporary cache folder for intermediate files and
 * an "Aku" folder for finished files. Each folder is created on first use, with internal storage
 * as a fallback.
 */
package com.ps.npc.www.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.qq.e.comm.managers.GDTAdSdk;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.SharedpreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class App extends Application {


    /**
     * Static path list shared across the app; clearPaths empties it.
     */
    private static List<String> pathList = new ArrayList<>();

    public static void clearPaths() {
        pathList.clear();
    }


    public static String externalCachePath(final Context mContext) {
        return "" + (mContext.getExternalCacheDir().getPath());
    }

    /**
     * Uses the internal cache only when external storage is both not mounted and removable, and
     * the external cache otherwise. The TempCache folder is created if missing.
     */
    public static final String tempCacheDir(Context mContext) {
        File dirFile;
        // 判断SD卡是否可读
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            dirFile = new File(mContext.getCacheDir().getPath() + "/TempCache/");
        } else {
            dirFile = new File(mContext.getExternalCacheDir().getPath() + "/TempCache/");
        }

        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.getPath();
    }

    /**
     * Prefers the Aku folder in external files storage. If that folder is missing and cannot be
     * created, it falls back to Aku under internal files storage.
     */
    public static final String akuDir(Context mContext) {
        File dirFile = new File(mContext.getExternalFilesDir("Aku").getAbsolutePath());
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            dirFile = new File(mContext.getFilesDir().getAbsolutePath() + "/Aku");
            if (!dirFile.exists())
                dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath();
    }

    /**
     * Working folder for files made along the way (the GIF frames): the temporary cache folder.
     */
    public static String getCachePath(Context mContext) {
        return tempCacheDir(mContext);
    }

    /**
     * Folder for finished work (the made GIFs): the "Aku" folder.
     */
    public static String getSavePath(Context mContext) {
        return akuDir(mContext);
    }

    /**
     * Fonts subfolder of the Aku folder, created if missing.
     */
    public static final String fontsDir(Context mContext) {
        String path = akuDir(mContext) + "/Fonts";
        File dirFile = new File(path);
        if (!dirFile.exists())
            dirFile.mkdirs();
        return dirFile.getAbsolutePath();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        /***分包初始化 */
        MultiDex.install(this);
    }

    /**
     * Starts the ad SDK only when the stored "fs_rule" value is 1.
     */
    public void initAds() {
        int type = SharedpreferenceUtils.getInitstance(App.this).getInt("fs_rule");
        if (type == 1) {
            GDTAdSdk.init(getApplicationContext(), "YOUR_GDT_APP_ID");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //打开log输出
        LogUtil.openLog(true);
        initAds();

        setupHooks(this);
        try {
            // Reads the "data_chinal" meta-data entry of the welcome activity. A missing activity
            // or meta-data block throws, and the exception is printed without stopping startup.
            String packageName = getPackageName();
            ComponentName componentName = new ComponentName(packageName, "com.ps.npc.www.ui.WelComeActivity");
            try {
                PackageManager pm = getPackageManager();
                ActivityInfo ai = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                // 读取渠道名
                String channelName = ai.metaData.getString("data_chinal");
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setupHooks(Context base) {
    }
}

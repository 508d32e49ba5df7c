/*
 * Static storage paths and remote endpoint addresses shared across the app; the paths are built
 * once, when the class loads, from the external storage root.
 */
package com.ps.npc.www.ad;

import android.os.Environment;

/**
 * 应用常量
 */
public class AppConstants {

    public static String externalDir = Environment.getExternalStorageDirectory().getPath();

    public static String appDir = externalDir + "/PhotoStudio/";

    /**
     * Unlike the other fields, fileDir is final, so it cannot be reassigned at runtime.
     */
    public static final String fileDir = externalDir + "/PhotoStudio/file";

    public static boolean enabled = true;

    public static String emojiUrl = "http://api.sample.example/OldCode/fight_Emoje_Res/getFight_en_Emoje_Res.php";

    public static String appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ps.npc.www";

    public static String typeUrl = "http://api.sample.example/datoutie/getType_en.php";

    public static String cameraCountUrl = "http://api.sample.example/datoutie/addCameraResenUseCount.php";
}

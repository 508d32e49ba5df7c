/*
 * Stand-in for the maker's library class com.tdpanda.npclib.www.util.LogUtil (not served by any
 * registry): android.util.Log behind an on/off switch. Only the members the app calls.
 */
package com.tdpanda.npclib.www.util;

import android.util.Log;

public class LogUtil {

    private static boolean enabled;

    public static void openLog(boolean open) {
        enabled = open;
    }

    public static void LogError(String tag, String message) {
        if (enabled) Log.e(tag, String.valueOf(message));
    }

    public static void LogInfo(String tag, String message) {
        if (enabled) Log.i(tag, String.valueOf(message));
    }

    public static void LogDebug(String tag, String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }
}

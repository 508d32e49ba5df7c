/*
 * Stand-in for the maker's library class com.tdpanda.npclib.www.util.SharedpreferenceUtils (not served
 * by any registry): reads the app's default SharedPreferences. Only the members the app calls.
 */
package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedpreferenceUtils {

    private final SharedPreferences preferences;

    private SharedpreferenceUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedpreferenceUtils getInitstance(Context context) {
        return new SharedpreferenceUtils(context);
    }

    /** A missing key reads as 0. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}

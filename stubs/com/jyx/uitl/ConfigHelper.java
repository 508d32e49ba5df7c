/*
 * Stand-in for the maker's library class com.jyx.uitl.ConfigHelper (not served by any registry):
 * the app's key/value settings, kept in the default SharedPreferences. Only the members the app calls.
 */
package com.jyx.uitl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConfigHelper {

    private final SharedPreferences preferences;

    private ConfigHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static ConfigHelper getInstance(Context context) {
        return new ConfigHelper(context);
    }

    /** A missing key reads as false. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** A missing key reads as 0. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** A missing key reads as "". */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}

/*
 * Returns the cached string for key when one exists; otherwise fetches url, stores the response
 * under key and returns it, so later calls with that key read the cache.
 */
package com.ps.npc.www.ad;

import android.content.Context;

import com.jyx.uitl.ImageSaver;

/**
 * 优先读取缓存，没有缓存时获取并写入缓存
 */
public class SettingsHelper {

    public static String getOrFetch(Context context, String url, String key) {
        String result = "";
        if (ImageSaver.hasCache(context, key)) {
            result = ImageSaver.readCache(context, key);
        } else {
            result = ImageSaver.fetch(url, context);
            ImageSaver.saveCache(context, result, key);
        }
        return result;
    }

}

/*
 * Stand-in for the maker's library class com.jyx.uitl.ImageSaver (not served by any registry):
 * saves a bitmap as a PNG file, keeps a text cache keyed by URL or name (one file per key under
 * the app's files dir), reads asset text, fetches a URL's body and derives a file name from a URL.
 * Only the members the app calls.
 */
package com.jyx.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class ImageSaver {

    /**
     * Writes the bitmap to <external cache dir>/<name>.png (the same name overwrites) and returns
     * the file's absolute path.
     */
    public String saveBitmap(Context context, String name, Bitmap bitmap) throws IOException {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static boolean hasCache(Context context, String key) {
        return cacheFile(context, key).exists();
    }

    /** Stores content under key, replacing what was there; null content stores nothing. */
    public static void saveCache(Context context, String content, String key) {
        if (content == null) return;
        try {
            OutputStream out = new FileOutputStream(cacheFile(context, key));
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The text stored under key, or null when there is none. */
    public static String readCache(Context context, String key) {
        try {
            return read(new FileInputStream(cacheFile(context, key)));
        } catch (IOException e) {
            return null;
        }
    }

    public static void remove(Context context, String key) {
        cacheFile(context, key).delete();
    }

    /** The text of an asset file (e.g. "json/horizontal_list.json"), or null when unreadable. */
    public static String readAssetText(String assetPath, Context context) {
        try {
            return read(context.getAssets().open(assetPath));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronous read of url's body: a URL with a scheme is fetched (call it off the main
     * thread), anything else is read as an asset path. Null when it cannot be read.
     */
    public static String fetch(String url, Context context) {
        if (!url.contains("://")) return readAssetText(url, context);
        try {
            return read(new URL(url).openStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "/" + the last path segment of url, so that it can be appended to a directory path
     * (App.fontsDir(ctx) + toFileName(url)); the same for every host serving that path.
     */
    public static String toFileName(String url) {
        return "/" + Uri.parse(url).getLastPathSegment();
    }

    private static File cacheFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), "text_cache");
        dir.mkdirs();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            return body.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

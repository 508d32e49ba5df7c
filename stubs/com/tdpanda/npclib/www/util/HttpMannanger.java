/*
 * Stand-in for the maker's library class com.tdpanda.npclib.www.util.HttpMannanger (not served by any
 * registry): plain HTTP on a worker thread through HttpURLConnection, the answer handed to the
 * HttpCallBack on the main thread. Only the members the app calls.
 */
package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jyx.uitl.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpMannanger {

    /** GET, whatever the network state. */
    public static void getHttp(String url, HttpCallBack callBack) {
        request(url, null, callBack);
    }

    /** GET when the device has a network; otherwise onBackListenerSafeNetError. */
    public static void getSafeHttp(Context context, String url, HttpCallBack callBack) {
        if (NetworkUtil.getInstance().isNetworkAvailable(context)) {
            request(url, null, callBack);
        } else {
            deliver(callBack, 2, "network unavailable");
        }
    }

    /** POST of the map as a form when the device has a network; the callback may be null. */
    public static void getSafeFromPost(Context context, String url, Map<String, String> params, HttpCallBack callBack) {
        if (!NetworkUtil.getInstance().isNetworkAvailable(context)) {
            deliver(callBack, 2, "network unavailable");
            return;
        }
        StringBuilder form = new StringBuilder();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
        } catch (IOException e) {
            deliver(callBack, 1, e.toString());
            return;
        }
        request(url, form.toString(), callBack);
    }

    private static void request(final String url, final String form, final HttpCallBack callBack) {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(asciiUrl(url)).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (form != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    if (code >= 400) {
                        deliver(callBack, 1, "HTTP " + code);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                    in.close();
                    deliver(callBack, 0, body.toString("UTF-8"));
                } catch (Exception e) {
                    deliver(callBack, 1, e.toString());
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        }).start();
    }

    /** The URL with each non-ASCII character percent-encoded as UTF-8, as Android's HTTP stack sends it. */
    private static String asciiUrl(String url) throws IOException {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i += Character.charCount(url.codePointAt(i))) {
            String c = new String(Character.toChars(url.codePointAt(i)));
            out.append(c.charAt(0) < 0x80 ? c : URLEncoder.encode(c, "UTF-8"));
        }
        return out.toString();
    }

    /** kind 0: success, 1: failure, 2: no network. */
    private static void deliver(final HttpCallBack callBack, final int kind, final String value) {
        if (callBack == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (kind == 0) {
                    callBack.onBackListenerSuceesse(value);
                } else if (kind == 1) {
                    callBack.onBackListenerFailer(value);
                } else {
                    callBack.onBackListenerSafeNetError(value);
                }
            }
        });
    }
}

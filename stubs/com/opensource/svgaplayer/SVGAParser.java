/*
 * Stand-in for SVGAPlayer-Android's SVGAParser (com.opensource.svgaplayer, a renderer no registry
 * serves). Plain stand-in: it fetches the .svga file over HTTP on a worker thread and, when the
 * server answers it, reports an SVGAVideoEntity of the stand-in's fixed size and frame count; a
 * failed fetch reports onError. Both on the main thread. The file's content is not read.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void parse(final URL url, final ParseCompletion callback) {
        new Thread() {
            @Override
            public void run() {
                boolean fetched = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        byte[] buffer = new byte[8192];
                        while (in.read(buffer) > 0) {
                        }
                        in.close();
                        fetched = true;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = fetched;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onComplete(new SVGAVideoEntity());
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }.start();
    }
}

/*
 * Stand-in for afinal's FinalBitmap (net.tsz.afinal, not served by any registry): loads an image from
 * an http URL or a file path on a worker thread into a view (an ImageView's image, else the view's
 * background) and keeps it in a memory cache under that URL or path. Only the members the app calls.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private static FinalBitmap instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<View, String> wanted = new WeakHashMap<View, String>();

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) instance = new FinalBitmap(context);
        return instance;
    }

    /** Shows the image in the view; the last call for a view wins. */
    public void display(final View view, final String uri) {
        wanted.put(view, uri);
        Bitmap cached = uri == null ? null : CACHE.get(uri);
        if (cached != null) {
            show(view, cached);
            return;
        }
        if (uri == null) return;
        LOADER.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap == null) return;
                CACHE.put(uri, bitmap);
                main.post(new Runnable() {
                    public void run() {
                        if (uri.equals(wanted.get(view))) show(view, bitmap);
                    }
                });
            }
        });
    }

    public Bitmap getBitmapFromMemoryCache(String uri) {
        return uri == null ? null : CACHE.get(uri);
    }

    public void clearCache(String uri) {
        if (uri != null) CACHE.remove(uri);
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private static Bitmap load(String uri) {
        try {
            InputStream in = uri.startsWith("http") ? new URL(uri).openStream() : new FileInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}

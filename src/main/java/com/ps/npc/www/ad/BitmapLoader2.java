package com.ps.npc.www.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ps.npc.www.ui.App;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures into bitmaps and saves bitmaps as PNG files in the app's temporary folder.
 */
public class BitmapLoader2 {

    /** Null when the file is missing or cannot be decoded. */
    public Bitmap loadBitmap(String path) {
        return BitmapLoader.loadBitmap(path);
    }

    /**
     * A picked picture in RGB_565 (what android.media.FaceDetector reads); null when it cannot be
     * opened or decoded.
     */
    public Bitmap loadBitmap(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bitmap as a PNG into App.tempCacheDir; the path, or null when the write fails. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String path = App.tempCacheDir(context) + "/" + System.currentTimeMillis() + ".png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the bitmap, then sends the handler message what with the saved path as obj. */
    public static void save(Context context, Bitmap bitmap, int what, Handler handler) {
        handler.sendMessage(Message.obtain(handler, what, saveBitmap(context, bitmap)));
    }
}

/*
 * Stand-in for the maker's library class com.tdpanda.npclib.www.util.PictrueUtil (not served by
 * any registry): puts a finished picture or GIF into the public DCIM folder (a plain file copy or
 * move) and has the media scanner index it, so it shows in the gallery. Only the members the app
 * calls.
 */
package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictrueUtil {

    /** Moves srcPath to destDir/fileName; the new path, or null when it could not be moved. */
    public static String moveTotherFolders(String srcPath, String fileName, String destDir) {
        File src = new File(srcPath);
        File dest = new File(destDir, fileName);
        dest.getParentFile().mkdirs();
        if (!src.renameTo(dest)) {
            if (!copy(src, dest)) return null;
            src.delete();
        }
        return dest.getAbsolutePath();
    }

    /** Copies srcPath into the public DCIM folder as fileName; the copy's path, or null on failure. */
    public String saveSignImageBox(Context context, String srcPath, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File dest = new File(dir, fileName);
        return copy(new File(srcPath), dest) ? dest.getAbsolutePath() : null;
    }

    /** Has the media store index the image file. */
    public static void insertImage(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Has the media store index the (GIF/video) file at path. */
    public void insertVideo(String path, Context context) {
        insertImage(context, new File(path));
    }

    private static boolean copy(File src, File dest) {
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

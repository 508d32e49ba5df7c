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

import com.jyx.uitl.MediaSaver;

import java.io.File;

public class PictrueUtil {

    /** Moves srcPath to destDir/fileName; the new path, or null when it could not be moved. */
    public static String moveTotherFolders(String srcPath, String fileName, String destDir) {
        File src = new File(srcPath);
        File dest = new File(destDir, fileName);
        dest.getParentFile().mkdirs();
        if (!src.renameTo(dest)) {
            if (MediaSaver.getInstance().saveImage(srcPath, fileName, destDir) == null) return null;
            src.delete();
        }
        return dest.getAbsolutePath();
    }

    /** Copies srcPath into the public DCIM folder as fileName; the copy's path, or null on failure. */
    public String saveSignImageBox(Context context, String srcPath, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return MediaSaver.getInstance().saveImage(srcPath, fileName, dir.getPath());
    }

    /** Has the media store index the image file. */
    public static void insertImage(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Has the media store index the (GIF/video) file at path. */
    public void insertVideo(String path, Context context) {
        insertImage(context, new File(path));
    }
}

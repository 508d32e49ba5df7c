/*
 * Stand-in for the maker's media saver (com.jyx.uitl.MediaSaver; not served by any registry): copies
 * a picture file into a public folder under a new name.
 */
package com.jyx.uitl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaSaver {

    private static final MediaSaver INSTANCE = new MediaSaver();

    public static MediaSaver getInstance() {
        return INSTANCE;
    }

    /** The path of the copy, or null when the copy fails. */
    public String saveImage(String sourcePath, String newName, String destDir) {
        File dest = new File(destDir, newName);
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Stand-in for the maker's library class com.jyx.uitl.TimeFormatUtil (not served by any registry):
 * SvgePriviewActivity shows a template's music under the text it returns for the music's path, here
 * the file's name.
 */
package com.jyx.uitl;

public class TimeFormatUtil {

    public static String format(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}

/*
 * Stand-in for the maker's library class com.tdpanda.npclib.www.util.ToastShowUtil (not served by
 * any registry): a short Toast. Only the members the app calls.
 */
package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.widget.Toast;

public class ToastShowUtil {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

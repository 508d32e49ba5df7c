/*
 * Stand-in for the maker's library class com.jyx.uitl.ToastUtil (not served by any registry): a
 * Toast of a text or a string resource for the given duration. Only the members the app calls.
 */
package com.jyx.uitl;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}

/*
 * Keeps one static progress dialog: each showDialog builds and shows a new one with the text of
 * str, and dismissDialog closes only the latest.
 */
package com.ps.npc.www.ad;

import android.content.Context;

import com.ps.npc.www.view.ProgressDialog;

public class DialogHelper {

    private static ProgressDialog dialog;

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, Object str) {
        dialog = new ProgressDialog(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
        dialog.show();
        dialog.setMessage("" + str);
    }
}

package com.ps.npc.www.ad;

import android.content.Context;

import com.ps.npc.www.dialog.LoadingDialog;

public class DialogHelper {

    private static LoadingDialog dialog;

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, Object str) {
        // Replaces the stored dialog, so dismissDialog closes only the latest one.
        dialog = new LoadingDialog(context);
        dialog.show();
        dialog.setMessage("" + str);
    }
}

/*
 * Plain stand-in for Tencent's QQ open SDK (com.tencent.tauth; not served by any registry). QQ is not
 * on this device, so every share is refused: the listener the caller gives gets onError, on the
 * main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    public static final String NO_QQ = "QQ can't share on this device";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    private void refuse(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onError(new UiError(NO_QQ));
            }
        });
    }
}

/*
 * Plain stand-in for Tencent's ad SDK (com.qq.e, GDT; not served by any registry). It shows no ads,
 * so there is nothing to set up.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}

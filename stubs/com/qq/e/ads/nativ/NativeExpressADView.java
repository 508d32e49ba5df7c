/*
 * Plain stand-in for Tencent's ad SDK (com.qq.e, GDT; not served by any registry): the view of a
 * native ad. The stand-in never loads one, so none is ever made.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}

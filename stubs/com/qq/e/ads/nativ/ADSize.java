/*
 * Plain stand-in for Tencent's ad SDK (com.qq.e, GDT; not served by any registry): an ad's size.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}

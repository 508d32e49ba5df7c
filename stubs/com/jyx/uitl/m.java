/*
 * Stand-in for the maker's library class com.jyx.uitl.m (not served by any registry; its name is
 * obfuscated). TouchTableView passes the screen's width and height in pixels through it and clamps
 * its moves to the result, in pixels: the size is handed back as it is.
 */
package com.jyx.uitl;

public class m {

    public static int a(int px) {
        return px;
    }
}

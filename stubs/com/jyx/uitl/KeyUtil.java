/*
 * Stand-in for the maker's library class com.jyx.uitl.KeyUtil (not served by any registry): the prefix
 * under which SvgePriviewActivity stores its reward-ad flags.
 */
package com.jyx.uitl;

public class KeyUtil {

    public static String getPrefix() {
        return "KeyUtil";
    }
}

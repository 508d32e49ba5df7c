/*
 * Stand-in for the maker's library interface com.tdpanda.npclib.www.util.HttpCallBack (not served by
 * any registry). HttpMannanger calls it on the main thread; the Object is the response body or the error text.
 */
package com.tdpanda.npclib.www.util;

public interface HttpCallBack {

    void onBackListenerSuceesse(Object body);

    void onBackListenerFailer(Object error);

    /** The device has no network, so nothing was sent. */
    void onBackListenerSafeNetError(Object error);
}

/*
 * Handles the HTTP reply for TypeInfoFragment. It puts the parsed data list into the fragment's
 * items and posts TypeInfoRefreshRunnable to the UI thread to show it. Failures and network errors
 * do nothing.
 */
package com.ps.npc.www.fragments;

import com.ps.npc.www.model.ListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;

class TypeInfoCallback implements HttpCallBack {
    final TypeInfoFragment fragment;
    final int index;

    /**
     * i is the tab index taken from the fragment's arguments. The runnable uses it to decide
     * whether to pick an item automatically.
     */
    TypeInfoCallback(TypeInfoFragment fragment, int i) {
        this.fragment = fragment;
        index = i;
    }

    public void onBackListenerFailer(Object object) {
    }

    public void onBackListenerSafeNetError(Object object) {
    }

    public void onBackListenerSuceesse(Object object) {
        try {
            fragment.items = com.alibaba.fastjson.JSON.parseObject(object.toString(), ListResponse.class).data;
            fragment.getActivity().runOnUiThread(new TypeInfoRefreshRunnable(this));
            return;
        } catch (Exception exception) {
            // Parse errors are printed, and no refresh is posted.
            exception.printStackTrace();
        }
    }
}

/*
 * Handles the HTTP reply for TypeResultFragment. It stores the parsed data list into the
 * fragment's items and posts TypeResRefreshRunnable to the UI thread. Unlike TypeInfoCallback, it
 * shows a failure or network error to the user as a toast.
 */
package com.ps.npc.www.fragments;

import com.ps.npc.www.model.ListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.ToastShowUtil;

class TypeResCallback implements HttpCallBack {
    final TypeResultFragment fragment;
    final int index;

    /**
     * i is the tab index from the fragment's arguments. The runnable checks it.
     */
    TypeResCallback(TypeResultFragment fragment, int i) {
        this.fragment = fragment;
        index = i;
    }

    public void onBackListenerFailer(Object object) {
        // The toast shows the text of the failure object itself.
        ToastShowUtil.toast(fragment.getContext(), object.toString());
    }

    public void onBackListenerSafeNetError(Object object) {
        ToastShowUtil.toast(fragment.getContext(), object.toString());
    }

    public void onBackListenerSuceesse(Object object) {
        try {
            // The list is stored here, on the callback's thread, but it is only applied to the
            // adapter on the UI thread through the runnable.
            fragment.items = com.alibaba.fastjson.JSON.parseObject(object.toString(), ListResponse.class).data;
            fragment.getActivity().runOnUiThread(new TypeResRefreshRunnable(this));
            return;
        } catch (Exception exception) {
            // Parse errors are printed only, and no refresh is posted.
            exception.printStackTrace();
        }
    }
}

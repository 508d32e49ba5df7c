/*
 * Runs on the UI thread after TypeInfoCallback has stored new items. It shows them and, on tab 0,
 * reports the first item to the listener.
 */
package com.ps.npc.www.fragments;

import com.ps.npc.www.model.ImageItem;

class TypeInfoRefreshRunnable implements Runnable {
    final TypeInfoCallback callback;

    TypeInfoRefreshRunnable(TypeInfoCallback typeInfoCallback) {
        callback = typeInfoCallback;
    }

    public void run() {
        // The adapter is given the same list object that the fragment's click handler reads, so
        // taps stay in step with the display.
        callback.fragment.adapter.setData(callback.fragment.items);
        callback.fragment.adapter.notifyDataSetChanged();
        // On the first tab the first loaded item is picked automatically
        if (callback.index == 0 && (callback.fragment.listener != null) && !callback.fragment.items.isEmpty()) {
            callback.fragment.listener.onItemLongClick((ImageItem) callback.fragment.items.get(0));
        }
    }
}

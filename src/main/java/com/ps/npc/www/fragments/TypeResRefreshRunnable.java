/*
 * Applies the items that TypeResCallback stored to TypeResultFragment's adapter on the UI thread.
 * On tab 0 it also sends the first item to the listener.
 */
package com.ps.npc.www.fragments;

import com.ps.npc.www.model.ImageItem;

class TypeResRefreshRunnable implements Runnable {
    final TypeResCallback callback;

    TypeResRefreshRunnable(TypeResCallback typeResCallback) {
        callback = typeResCallback;
    }

    public void run() {
        // The adapter gets the fragment's current list object, the same one its click handler
        // indexes.
        callback.fragment.adapter.setData(callback.fragment.items);
        callback.fragment.adapter.notifyDataSetChanged();
        // On the first tab the first loaded item is picked automatically
        if (callback.index == 0 && (callback.fragment.listener != null) && !callback.fragment.items.isEmpty()) {
            callback.fragment.listener.onItemLongClick((ImageItem) callback.fragment.items.get(0));
        }
    }
}

/*
 * Callback receiving an updated ImageItem through onItemUpdated, returning nothing.
 */
package com.ps.npc.www.listeners;

import com.ps.npc.www.model.ImageItem;

/**
 * 列表项更新监听器
 */
public interface ItemUpdateListener {
    void onItemUpdated(ImageItem item);
}

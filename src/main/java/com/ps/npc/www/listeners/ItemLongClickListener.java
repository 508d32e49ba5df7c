/*
 * Callback receiving an ImageItem through onItemLongClick, returning nothing.
 */
package com.ps.npc.www.listeners;

import com.ps.npc.www.model.ImageItem;

/**
 * 列表项长按监听器
 */
public interface ItemLongClickListener {
    void onItemLongClick(ImageItem item);
}

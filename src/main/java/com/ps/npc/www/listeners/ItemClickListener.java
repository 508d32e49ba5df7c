/*
 * Callback receiving the clicked ImageItem through onItemClick2, returning nothing.
 */
package com.ps.npc.www.listeners;

import com.ps.npc.www.model.ImageItem;

/**
 * 列表项点击回调
 */
public interface ItemClickListener {
    void onItemClick2(ImageItem item);
}

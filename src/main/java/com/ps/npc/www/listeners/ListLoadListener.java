/*
 * Two-method callback for int progress values and a loaded list of ImageItem.
 */
package com.ps.npc.www.listeners;

import com.ps.npc.www.model.ImageItem;

import java.util.List;

/**
 * 列表加载监听器
 */
public interface ListLoadListener {
    void onProgress(int progress);
    void onListLoaded(List<ImageItem> list);
}

/*
 * Callback receiving a string tag and an int index through onEntryAdded.
 */
package com.ps.npc.www.listeners;

/**
 * 条目添加监听器
 */
public interface EntryListener {
    void onEntryAdded(String tag, int index);
}

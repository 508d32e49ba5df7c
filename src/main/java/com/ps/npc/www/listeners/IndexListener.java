/*
 * Callback receiving a single int index through onIndexChanged, returning nothing.
 */
package com.ps.npc.www.listeners;

/**
 * 索引回调
 */
public interface IndexListener {
    void onIndexChanged(int index);
}

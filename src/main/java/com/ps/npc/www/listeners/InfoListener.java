/*
 * Callback receiving a single string through onInfo, returning nothing.
 */
package com.ps.npc.www.listeners;

/**
 * 信息回调
 */
public interface InfoListener {
    void onInfo(String info);
}

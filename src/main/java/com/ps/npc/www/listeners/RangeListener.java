/*
 * Callback receiving an old and a new int value through onRangeChanged.
 */
package com.ps.npc.www.listeners;

/**
 * 范围监听器
 */
public interface RangeListener {
    void onRangeChanged(int oldValue, int newValue);
}

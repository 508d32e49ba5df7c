/*
 * Callback receiving an int position through onSelect, returning nothing.
 */
package com.ps.npc.www.listeners;

/**
 * 选择监听器
 */
public interface SelectListener {
    void onSelect(int position);
}

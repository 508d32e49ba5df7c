/*
 * Callback receiving a string tag and a boolean checked state through onToggle.
 */
package com.ps.npc.www.listeners;

/**
 * 切换监听器
 */
public interface ToggleListener {
    void onToggle(String tag, boolean isChecked);
}

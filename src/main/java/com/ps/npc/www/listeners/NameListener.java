/*
 * Callback receiving a single string name through onNameChanged, returning nothing.
 */
package com.ps.npc.www.listeners;

/**
 * 名称回调
 */
public interface NameListener {
    void onNameChanged(String name);
}

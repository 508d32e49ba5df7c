package com.ps.npc.www.listeners;

/**
 * 通用监听器标记接口
 */
public interface Listener {
}

/*
 * Parameterless callback interface whose single method is onRefresh.
 */
package com.ps.npc.www.listeners;

/**
 * 刷新回调
 */
public interface RefreshListener {
    void onRefresh();
}

/*
 * Parameterless callback interface whose single method is onDone.
 */
package com.ps.npc.www.listeners;

/**
 * 完成回调
 */
public interface DoneListener {
    void onDone();
}

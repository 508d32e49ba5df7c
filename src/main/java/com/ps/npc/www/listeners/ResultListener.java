/*
 * Callback taking any Object; the ad loaders here pass the integer 0 or 1.
 */
package com.ps.npc.www.listeners;

/**
 * 结果回调
 */
public interface ResultListener {
    void onResult(Object result);
}

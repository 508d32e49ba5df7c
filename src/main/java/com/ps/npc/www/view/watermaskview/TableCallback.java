package com.ps.npc.www.view.watermaskview;

/**
 * 表格回调接口
 */
public interface TableCallback {
}

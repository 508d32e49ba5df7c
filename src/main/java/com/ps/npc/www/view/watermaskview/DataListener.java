package com.ps.npc.www.view.watermaskview;

/**
 * This is told when the whole data set or one entry changes.
 */
public interface DataListener {
    /**
     * 数据变化
     * @param listData 数据
     */
    void onDataChanged(Object listData);

    /**
     * 条目变化
     * @param position 位置
     * @param object 条目数据
     */
    void onItemChanged(int position, Object object);

}

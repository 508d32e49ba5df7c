package com.ps.npc.www.view.watermaskview;

import android.view.View;

/**
 * 表格删除按钮点击监听器
 */
public interface OnDeleteViewClickListener {
    /**
     * 删除视图点击事件
     * @param view 被点击的视图
     */
   void deleteviewonclick(View view);
}

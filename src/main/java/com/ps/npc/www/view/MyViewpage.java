package com.ps.npc.www.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the screens' layouts: a plain ViewPager.
 */
public class MyViewpage extends ViewPager {

    public MyViewpage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

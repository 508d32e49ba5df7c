/*
 * Holds the Activity given at construction and an Integer-keyed HashMap created with each
 * instance.
 */
package com.ps.npc.www.state;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity 引用维护。
 */
public class ActivityHolder {

    private Activity activity;
    private final Map<Integer, ?> cache = new HashMap<>();

    public ActivityHolder(Activity activity){
        this.activity = activity;
    }
}

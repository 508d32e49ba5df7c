/*
 * Lazily creates one shared AdManager on the first getInstance call; initAd reads the gdtviewtag
 * flag through ConfigHelper and returns as soon as it is set.
 */
package com.ps.npc.www.ad;

import android.app.Activity;

import com.jyx.uitl.ConfigHelper;

/**
 * 广告管理器
 */
public class AdManager {

    private static AdManager instance;

    /**
     * 获取广告管理器实例
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void initAd(Activity act) {
        ConfigHelper m = ConfigHelper.getInstance(act);
        if (m.getBoolean("gdtviewtag")) {
            return;
        }
    }
}

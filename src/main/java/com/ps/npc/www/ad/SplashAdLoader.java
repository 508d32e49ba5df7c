/*
 * Shows a splash ad into a container and tells the caller when to move on through a
 * ResultListener. showSplash stores the callback before branching because the SDK's later dismiss
 * and no-ad callbacks both report through it with 0; the other callbacks only log.
 */
package com.ps.npc.www.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ps.npc.www.listeners.ResultListener;
import com.ps.npc.www.ui.App;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.SharedpreferenceUtils;

/**
 * 开屏广告加载器
 */
public class SplashAdLoader implements SplashADListener {

    ResultListener callback;

    public void showSplash(Activity activity, ViewGroup container, String posId, int adopenPos,
                           ResultListener rul) {

        int fs_rule = SharedpreferenceUtils.getInitstance(activity).getInt("fs_rule");

        this.callback = rul;

        // Only fs_rule exactly 1 shows the ad; 0, 2 or any other value calls back 0 at once. The
        // native and reward loaders instead skip only on 0.
        if (fs_rule == 1) {
            ((App) activity.getApplication()).initAds();
            new SplashAD(activity, posId, this, adopenPos).fetchAndShowIn(container);
        } else {
            rul.onResult(0);
        }

    }

    @Override
    public void onADDismissed() {
        LogUtil.LogError("AdLog", "=onADDismissed====");
        callback.onResult(0);
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.LogError("AdLog", "=onNoAD====");
        callback.onResult(0);
    }

    @Override
    public void onADPresent() {
        LogUtil.LogError("AdLog", "=onADPresent====");
    }

    @Override
    public void onADClicked() {
        LogUtil.LogError("AdLog", "=onADClicked====");
    }

    @Override
    public void onADTick(long l) {
        LogUtil.LogError("AdLog", "=onADTick====" + l);
    }

    @Override
    public void onADExposure() {
        LogUtil.LogError("AdLog", "=onADExposure====");
    }

    @Override
    public void onADLoaded(long l) {
        LogUtil.LogError("AdLog", "=onADLoaded====" + l);
    }
}

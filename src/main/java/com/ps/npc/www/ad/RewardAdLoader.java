/*
 * Requests a rewarded video ad and reports the outcome through a ResultListener: 0 when ads are
 * disabled or loading fails, 1 when the reward is granted. loadRewardAd builds the ad with an
 * inline listener and starts loading; the load callback sets adLoaded and calls tryShowAd, which
 * plays the ad only once it is loaded and not yet shown.
 */
package com.ps.npc.www.ad;

import android.app.Activity;

import com.ps.npc.www.listeners.ResultListener;
import com.ps.npc.www.ui.App;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.SharedpreferenceUtils;

import java.util.Map;

/**
 * 激励广告加载器
 */
public class RewardAdLoader {

    RewardVideoAD rewardAd;

    /**
     * Set only by the load callback; it stays true for this loader's later requests.
     */
    boolean adLoaded = false;

    private void tryShowAd() {
        if (!adLoaded || rewardAd == null) {
            LogUtil.LogInfo("AdLog", "成功加载广告后再进行广告展示！");
            return;
        }
        // hasShown prevents replaying an ad already played; a fresh load is needed then.
        if (!rewardAd.hasShown()) {

            rewardAd.showAD();
        } else {
            LogUtil.LogInfo("AdLog", "此条广告已经展示过，请再次请求广告后进行广告展示！");
        }
    }

    public void loadRewardAd(Activity activity, String adpos, final ResultListener listener) {

        // With fs_rule 0 the listener gets 0 at once and no ad object is created.
        if (SharedpreferenceUtils.getInitstance(activity).getInt("fs_rule") == 0) {
            listener.onResult(0);
            return;
        }

        ((App) activity.getApplication()).initAds();

        rewardAd = new RewardVideoAD(activity, adpos,
                new RewardVideoADListener() {

                    @Override
                    public void onADLoad() {
                        adLoaded = true;
                        tryShowAd();
                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // Only this callback yields 1.
                        listener.onResult(1);
                    }

                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADClose() {

                    }

                    @Override
                    public void onError(AdError adError) {
                        listener.onResult(0);
                    }

                    @Override
                    public void onVideoCached() {

                    }
                }, true);

        rewardAd.loadAD();

    }
}

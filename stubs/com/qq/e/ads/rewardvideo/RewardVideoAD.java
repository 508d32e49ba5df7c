/*
 * Plain stand-in for Tencent's ad SDK (com.qq.e, GDT; not served by any registry): a reward video ad.
 * It loads no ad and reports that to the listener (onError) on the main thread; nothing is shown and
 * no reward is given.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onError(new AdError(5004, "no ad"));
            }
        });
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
    }
}

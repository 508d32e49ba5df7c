/*
 * Loads and shows one express native ad inside a caller's LinearLayout. showNativeAd checks two
 * stored flags, initialises the app's ad setup and calls loadAd, which records the container and
 * starts a request with this object as listener. The SDK then calls back here: onADLoaded destroys
 * any previous ad view, makes the container visible and swaps in the new view, while onADClosed
 * empties and hides it. The container and current ad view are instance state, so each loadAd call
 * retargets this loader to the latest container.
 */
package com.ps.npc.www.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jyx.uitl.ConfigHelper;
import com.ps.npc.www.ui.App;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tdpanda.npclib.www.util.SharedpreferenceUtils;

import java.util.List;

/**
 * 原生广告加载器
 */
public class NativeAdLoader implements NativeExpressAD.NativeExpressADListener {

    NativeExpressAD adRequest;

    LinearLayout container;

    Activity activity;

    public static VideoOption createVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        return builder.build();
    }

    /**
     * Sets container before creating the request, because the load and close callbacks read it.
     */
    private void loadAd(LinearLayout linearLayout, Activity act, String pos) {
        this.container = linearLayout;
        try {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            adRequest = new NativeExpressAD(act, adSize, pos, this);

            VideoOption videoOption = createVideoOption();
            if (videoOption != null) {
                adRequest.setVideoOption(videoOption);
            }
            // Requests exactly one ad; onADLoaded uses only the first entry of the returned list.
            adRequest.loadAD(1);

        } catch (NumberFormatException e) {
            Log.w("aa", "ad size invalid.");
            Toast.makeText(act, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    private NativeExpressADView adView;

    public void showNativeAd(LinearLayout linearLayout, Activity act, String pos) {
        this.activity = act;
        // A stored fs_rule of 0 disables the ad entirely, before any config or SDK work.
        if (SharedpreferenceUtils.getInitstance(act).getInt("fs_rule") == 0) {
            return;
        }
        // Only when the gdtviewtag flag is set does it initialise the app's ads; a null layout
        // then stops short of a request.
        if (ConfigHelper.getInstance(act).getBoolean("gdtviewtag")) {
            ((App) act.getApplication()).initAds();
            if (linearLayout != null) {
                loadAd(linearLayout, act, pos);
            }
        }
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i("aa", "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i("aa", "onADClosed");
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i("aa", "onADExposure");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i("aa", "onADLeftApplication");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("aa", "onADLoaded: " + adList.size());
        // Destroys the previously shown view before replacing it, so a reload leaves one live ad
        // in the container.
        if (adView != null) {
            adView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        adView = adList.get(0);
        container.addView(adView);
        adView.render();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("aa", String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                error.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("aa", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i("aa", "onRenderSuccess");
    }
}

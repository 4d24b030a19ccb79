/*
 * Stand-in for the Google Mobile Ads SDK, which no served version fits (see README). There is no
 * ad service here: nothing ever loads and no ad shows.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Never grants a reward by itself: every load fails, and only a caller that takes the listener
 * through getRewardedVideoAdListener() can deliver onRewarded.
 */
public class RewardedVideoAd {

    /** The SDK's code for a request that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    /** No ad service: the listener hears, on the main thread, that no ad could be loaded. */
    public void loadAd(String adUnitId, AdRequest request) {
        // Unlike the SDK, every load fails with no fill and never reaches an ad server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Shows nothing: no ad is ever loaded. */
    public void show() {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no served version fits (see README). There is no
 * ad service here: nothing ever loads and no ad shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** No ad service to ask for the unit. */
    public void setAdUnitId(String adUnitId) {
    }

    /** No ad ever loads, shows or closes, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    /** No ad service: the request is dropped, so the ad never becomes loaded. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike the SDK once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as an ad that is not loaded does. */
    public void show() {
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no served version fits (see README). There is no
 * ad service here: nothing ever loads and no ad shows.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no served version fits (see README). There is no
 * ad service here: nothing ever loads and no ad shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /** Every size draws the same empty view. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** No ad service: the request is dropped and the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no served version fits (see README). There is no
 * ad service here: nothing ever loads and no ad shows.
 */
package com.google.android.gms.ads.reward;

/** What a watched rewarded video grants. */
public interface RewardItem {
}

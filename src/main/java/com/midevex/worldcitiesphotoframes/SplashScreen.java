/*
 * Starts loading the save interstitial into a static field, but only when a network is connected.
 * It then opens MainActivity and finishes itself, so Back from the home screen does not return
 * here. When offline the field keeps its earlier value, which is null in a fresh process.
 */
package com.midevex.worldcitiesphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.midevex.worldcitiesphotoframes.utils.NetworkChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher screen: loads the interstitial shown after a save, then opens the home screen.
 */
public class SplashScreen extends Activity {

    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new NetworkChecker(this).isConnectingToInternet()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.Interstitial_Ad_id_save));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Uses the system density and truncates: 3 dp at density 1.5 gives 4.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

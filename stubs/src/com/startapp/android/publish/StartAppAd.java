package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp interstitial ad, an outside ad service: it shows no ad, and a load
 * with a listener always answers that no ad was received.
 */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    public void loadAd() {
    }

    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(null);
    }

    public void showAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}

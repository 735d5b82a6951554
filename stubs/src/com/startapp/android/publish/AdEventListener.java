package com.startapp.android.publish;

/**
 * Stand-in for the StartApp ad listener: told whether an ad arrived.
 */
public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}

package com.startapp.android.publish;

/**
 * Stand-in for a StartApp ad, an outside ad service: no ad is ever received.
 */
public class Ad {
}

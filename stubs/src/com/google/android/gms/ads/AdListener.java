package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: ad events, each empty so a subclass overrides only
 * what it needs.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}

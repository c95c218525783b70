package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for the Google Mobile Ads SDK: a plain content ad whose texts name the ad unit it was
 * loaded for.
 */
public class NativeContentAd extends NativeAd {

    public NativeContentAd(String adUnitId) {
        super(adUnitId);
    }

    public CharSequence getHeadline() {
        return "Test content ad " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return "Test advertiser";
    }

    public Image getLogo() {
        return new Image(new ColorDrawable(Color.GRAY));
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}

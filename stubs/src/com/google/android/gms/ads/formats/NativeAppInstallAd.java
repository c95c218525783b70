package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the Google Mobile Ads SDK: a plain app install ad whose texts name the ad unit it
 * was loaded for; it has no price, store or star rating.
 */
public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(String adUnitId) {
        super(adUnitId);
    }

    public CharSequence getHeadline() {
        return "Test app install ad " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return new Image(new ColorDrawable(Color.GRAY));
    }

    public CharSequence getPrice() {
        return null;
    }

    public CharSequence getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}

package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK: a plain app install ad whose texts name the ad unit it
 * was loaded for; it has no price, store or star rating.
 */
public class NativeAppInstallAd extends NativeAd {

    private final String adUnitId;

    public NativeAppInstallAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Test app install ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Test ad body for unit " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return new Image(new ColorDrawable(Color.GRAY));
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(new ColorDrawable(Color.LTGRAY)));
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

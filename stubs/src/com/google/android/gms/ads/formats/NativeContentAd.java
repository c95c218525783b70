package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK: a plain content ad whose texts name the ad unit it was
 * loaded for.
 */
public class NativeContentAd extends NativeAd {

    private final String adUnitId;

    public NativeContentAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Test content ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Test ad body for unit " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return "Test advertiser";
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(new ColorDrawable(Color.LTGRAY)));
    }

    public Image getLogo() {
        return new Image(new ColorDrawable(Color.GRAY));
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}

package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK: base of the native ad kinds, whose texts name the ad
 * unit they were loaded for.
 */
public abstract class NativeAd {

    protected final String adUnitId;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getBody() {
        return "Test ad body for unit " + adUnitId;
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(new ColorDrawable(Color.LTGRAY)));
    }

    /** An image asset of an ad. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}

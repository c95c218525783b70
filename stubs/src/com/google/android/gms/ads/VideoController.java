package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: the stand-in's ads never have video.
 */
public class VideoController {

    public boolean hasVideoContent() {
        return false;
    }
}

package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads AdMob adapter: only a key for network extras on an
 * AdRequest (see AdRequest.Builder.addNetworkExtrasBundle).
 */
public class AdMobAdapter {
}

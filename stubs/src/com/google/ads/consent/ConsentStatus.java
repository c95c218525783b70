package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK: the user's consent to ads.
 */
public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}

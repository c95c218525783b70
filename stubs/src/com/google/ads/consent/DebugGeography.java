package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK: the location to pretend for testing.
 */
public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}

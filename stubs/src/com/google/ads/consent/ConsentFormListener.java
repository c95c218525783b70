package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK: events of a ConsentForm, each empty so a subclass
 * overrides only what it needs.
 */
public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}

package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK: the answer to ConsentInformation.requestConsentInfoUpdate.
 */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}

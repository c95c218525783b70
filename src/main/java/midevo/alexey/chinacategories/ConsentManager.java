/*
 * Decides the ad consent status with the Google consent SDK and reports it through a single
 * callback. getInstance builds one shared manager on first use and configures ConsentInformation;
 * request asks for fresh consent info, then reuses a known status, opens the consent form when the
 * status is unknown inside the EEA, or picks a fallback. Every call to the listener comes after
 * setConsentStatus has saved the same status.
 */
package midevo.alexey.chinacategories;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {

    /**
     * Only the first getInstance call's context and publisherIds are kept; arguments passed on
     * later calls are ignored.
     */
    private static ConsentManager instance;

    private Context context;

    // Google Consent
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private String testDevice = "5574AECDB2D781F39E0081319E0047D4";
    private String[] publisherIds;

    private ConsentManager(final Context context, final String[] publisherIds) {
        this.context = context;
        this.publisherIds = publisherIds;
    }

    public static ConsentManager getInstance(final Context context, String[] publisherIds) {
        if (instance == null) {
            instance = new ConsentManager(context, publisherIds);
            instance.init();
        }

        return instance;
    }

    /**
     * Runs once, right after construction, so the test device and the EEA debug geography are set
     * on ConsentInformation before any request.
     */
    private void init() {
        consentInformation = ConsentInformation.getInstance(context);
        consentInformation.addTestDevice(testDevice);
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
    }

    /**
     * Check if a user has consented in the past.
     * If consent status is unknown and a user is in the EEA,
     * update consent info and request consent.
     */
    void request(final ConsentManagerListener listener) {
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Outside the EEA, personalized is stored directly; inside it or when the location
                // is unknown, a known status is kept and UNKNOWN defers to the consent form.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case PERSONALIZED:
                            consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                            listener.onComplete(ConsentStatus.PERSONALIZED);
                            break;
                        case NON_PERSONALIZED:
                            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            listener.onComplete(ConsentStatus.NON_PERSONALIZED);
                            break;
                        case UNKNOWN:
                            displayConsentForm(listener);
                            break;
                    }
                } else {
                    consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                    listener.onComplete(ConsentStatus.PERSONALIZED);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed update falls back to non-personalized.
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                listener.onComplete(ConsentStatus.NON_PERSONALIZED);
            }
        });
    }

    /**
     * Builds a form offering personalized and non-personalized options; url stays null if
     * construction throws. The form is shown only after it finishes loading. Closing it saves the
     * user's choice, an error saves non-personalized, and userPrefersAdFree is not read.
     */
    private void displayConsentForm(final ConsentManagerListener listener) {
        URL url = null;

        try {
            url = new URL("https://www.google.com/about/company/user-consent-policy.html");
        } catch (MalformedURLException e) {
        }

        consentForm = new ConsentForm.Builder(context, url)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        consentInformation.setConsentStatus(consentStatus);
                        listener.onComplete(consentStatus);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        listener.onComplete(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    /**
     * Receives the final status once a path through request completes.
     */
    interface ConsentManagerListener {
        void onComplete(ConsentStatus status);
    }
}

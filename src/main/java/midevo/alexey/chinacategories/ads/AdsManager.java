/*
 * Defines the contract each ad network manager implements: initAd loads an ad for a Place, getAd
 * returns the stored ad, and displayAd inflates the layout from getAdLayout into a container.
 * Subclasses get the context through the package-private constructor and can read the stored
 * consent status.
 */
package midevo.alexey.chinacategories.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentStatus;

public abstract class AdsManager<T> {

    public enum Place {
        HOME_TOP,
        HOME_CENTER,
        HOME_CENTER_2,
        HOME_BOTTOM,
        NAVIGATION_DRAWER,
        SEARCH_DIALOG,
        PRODUCT_LIST,
        PRODUCT_GRID
    }

    Context context;
    protected ConsentStatus consentStatus;

    AdsManager(Context context) {
        this.context = context;
    }

    public AdsManager<T> setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
        return this;
    }

    public abstract int getAdLayout(Place place);

    public abstract void initAd(Place place, AdListener adListener);

    public abstract T getAd(Place place);

    public abstract void displayAd(Place place, ViewGroup container);
}

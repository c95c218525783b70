/*
 * Loads native ads through the Facebook Audience Network SDK and shows them in one shared layout.
 * initAd creates a fresh ad object per call. Once it loads, the ad is stored in a map keyed by
 * place, and load, error, click and impression events are forwarded to the caller's listener.
 * displayAd reads that map through getAd, inflates the layout into the container, fills its text
 * from the ad and registers the view for interaction. Product grid lookups read the ad loaded for
 * the product list.
 */
package midevo.alexey.chinacategories.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import midevo.alexey.chinacategories.R;
import midevo.alexey.chinacategories.models.api.Facebook;
import midevo.alexey.chinacategories.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookManager extends AdsManager<NativeAd> {

    private final Facebook settings;

    /**
     * Holds the latest loaded ad for each place. A newer load for a place replaces the entry, and
     * a place that never loaded maps to null.
     */
    Map<Place, NativeAd> ads = new HashMap<>();

    public FacebookManager(Context context) {
        super(context);
        settings = SettingsUtils.getSettings(context).getFacebook();
    }

    /**
     * Unit 2 backs HOME_CENTER, HOME_CENTER_2 and NAVIGATION_DRAWER, and unit 5 backs both product
     * places. All eight Place constants have a case, and a null place throws NullPointerException
     * at the switch.
     */
    private String getAdId(Place place) {
        switch (place) {
            case HOME_TOP:
                return this.settings.getUnitId1();
            case HOME_CENTER:
                return this.settings.getUnitId2();
            case HOME_CENTER_2:
                return this.settings.getUnitId2();
            case NAVIGATION_DRAWER:
                return this.settings.getUnitId2();
            case HOME_BOTTOM:
                return this.settings.getUnitId3();

            case SEARCH_DIALOG:
                return this.settings.getUnitId4();

            case PRODUCT_LIST:
                return this.settings.getUnitId5();

            case PRODUCT_GRID:
                return this.settings.getUnitId5();

            default:
                throw new UnsupportedOperationException("Can not get id for place " + place.name());
        }
    }

    /**
     * Every place falls through to one layout, whose root displayAd casts to LinearLayout. Its ids
     * are used there without null checks, so the layout must contain each of them.
     */
    @Override
    public int getAdLayout(Place place) {
        switch (place) {
            case HOME_TOP:
            case HOME_CENTER:
            case HOME_CENTER_2:
            case NAVIGATION_DRAWER:
            case HOME_BOTTOM:

            case SEARCH_DIALOG:
            case PRODUCT_LIST:
            case PRODUCT_GRID:
                return R.layout.fb_ad;


            default:
                throw new UnsupportedOperationException("Can not get layout for place " + place.name());
        }
    }


    @Override
    public void initAd(Place place,final AdListener adListener) {
        // A new ad object per call means two calls for one place run two loads, and the last one
        // to report success is kept.
        NativeAd nativeAd = new NativeAd(context, getAdId(place));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adListener.onError(adError.getErrorMessage());
                // Both error and success end with onAdComplete, so the caller gets one terminal
                // callback per load either way.
                adListener.onAdComplete();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is stored before the listener is told, so a listener that calls displayAd
                // from onAdLoaded finds it.
                ads.put(place, (NativeAd) ad);
                adListener.onAdLoaded(ad);
                adListener.onAdComplete();
            }

            @Override
            public void onAdClicked(Ad ad) {
                adListener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                adListener.onAdImpression();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    public NativeAd getAd(Place place) {
        // The grid shares the list's ad: this returns whatever loaded under PRODUCT_LIST, so
        // displayAd for the grid leaves the container unchanged until a list load has succeeded.
        if (place == Place.PRODUCT_GRID) {
            return ads.get(Place.PRODUCT_LIST);
        }
        return ads.get(place);
    }

    @Override
    public void displayAd(Place place, ViewGroup container) {
        NativeAd ad = getAd(place);
        int layout = getAdLayout(place);
        // With no ad, the container is left untouched, including its visibility.
        if (ad == null) {
            return;
        }
        // The same ad object can be displayed again in another container, so its earlier view
        // registration is dropped before registerViewForInteraction binds it to the new view.
        ad.unregisterView();
        // As on the AdMob path, any earlier ad in the container is removed, so repeated calls keep
        // a single ad view.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(layout, container, false);
        // The root was inflated against the container without being attached, so it carries the
        // container's layout params and is added only after the old views are removed.
        container.removeAllViews();
        container.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is inserted at index 0, ahead of any views the layout already placed
        // in its container. That container id must exist, since the result is used without a null
        // check.
        AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // Without a call to action, the button becomes INVISIBLE rather than GONE, so it keeps its
        // space and the surrounding views do not shift.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are clickable; the media and icon views are passed
        // separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // The container is shown only after the ad is bound, so it stays hidden whenever no ad was
        // available.
        container.setVisibility(View.VISIBLE);
    }
}

/*
 * Loads native ads through the Google Mobile Ads SDK and shows them in a layout chosen per place.
 * The constructor reads the AdMob settings, initializes the SDK and prepares one shared request
 * builder. setConsentStatus may add a non-personalized flag to that builder, so it must run before
 * initAd for the flag to reach a request. initAd stores each loaded ad in a map keyed by place.
 * displayAd later reads that map, inflates the place's layout and fills it according to the
 * layout's root view type.
 */
package midevo.alexey.chinacategories.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import midevo.alexey.chinacategories.R;
import midevo.alexey.chinacategories.models.api.AdMob;
import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.utils.SettingsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdMobManager extends AdsManager<NativeAd> {

    private final AdMob settings;
    private final AdRequest.Builder adRequestBuilder;

    /**
     * Holds the latest loaded ad for each place. A new load for the same place replaces the old
     * entry, and a place with no successful load maps to null.
     */
    private Map<Place, NativeAd> ads = new HashMap<>();

    public AdMobManager(Context context) {
        super(context);
        settings = SettingsUtils.getSettings(context).getAdMob();
        MobileAds.initialize(context, settings.getAppId());

        // One builder serves every request, so keywords and extras added here or in
        // setConsentStatus apply to all ads loaded afterwards.
        adRequestBuilder = new AdRequest.Builder()

                .addTestDevice("F246D9E238B681306165A808ED5BB639")
                .setGender(AdRequest.GENDER_UNKNOWN)
                .addKeyword(context.getString(R.string.app_name))
                .addKeyword("shopping")
                .addKeyword("aliexpress");
        // Each configured category's query becomes an extra keyword, so the keyword list grows
        // with the category count.
        for (Category category : SettingsUtils.getSettings(context).getCategories()) {
            adRequestBuilder.addKeyword(category.getQuery());
        }
    }

    @Override
    public AdsManager<NativeAd> setConsentStatus(ConsentStatus consentStatus) {
        super.setConsentStatus(consentStatus);
        // Null and UNKNOWN are handled like NON_PERSONALIZED, so only an explicit PERSONALIZED
        // status leaves requests without the "npa" extra.
        if (consentStatus == null || consentStatus == ConsentStatus.NON_PERSONALIZED
                || consentStatus == ConsentStatus.UNKNOWN) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // The bundle goes on the shared builder rather than on one request, so every later
            // initAd call carries it.
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return this;
    }

    /**
     * Several places share a unit: both product places use unit 5, and HOME_CENTER, HOME_CENTER_2
     * and NAVIGATION_DRAWER use unit 2. All eight Place constants have a case here, so the default
     * branch is not reached for any current constant. A null place throws NullPointerException at
     * the switch.
     */
    private String getAdId(Place place) {
        switch (place) {
            case PRODUCT_LIST:
            case PRODUCT_GRID:
                return this.settings.getUnitId5();

            case HOME_TOP:
                return this.settings.getUnitId1();
            case HOME_CENTER:
            case HOME_CENTER_2:
            case NAVIGATION_DRAWER:
                return this.settings.getUnitId2();

            case HOME_BOTTOM:
                return this.settings.getUnitId3();

            case SEARCH_DIALOG:
                return this.settings.getUnitId4();

            default:
                throw new UnsupportedOperationException("Can not get id for place " + place.name());
        }
    }

    /**
     * displayAd chooses how to fill the layout from its root class, so each layout must match the
     * format initAd requests for its place: content for NAVIGATION_DRAWER and app-install for
     * every other place. A mismatch makes the ad cast in displayAd throw ClassCastException.
     */
    @Override
    public int getAdLayout(Place place) {
        switch (place) {
            case HOME_CENTER_2:
                return R.layout.admob_install_normal;
            case PRODUCT_LIST:
                return R.layout.admob_install_list;
            case PRODUCT_GRID:
                return R.layout.admob_install_small;
            case NAVIGATION_DRAWER:
                return R.layout.admob_content_normal;

            case HOME_CENTER:
                return R.layout.admob_install_large2;
            case HOME_TOP:
                return R.layout.admob_install_small;

            case HOME_BOTTOM:
                return R.layout.admob_install_large;

            case SEARCH_DIALOG:
                return R.layout.admob_install_large2;

            default:
                throw new UnsupportedOperationException("Can not get layout for place " + place.name());
        }
    }


    @Override
    public void initAd(Place place, AdListener adListener) {
        // Each call builds a new loader and request, so two calls for one place run two loads, and
        // the last callback to arrive wins in the ads map.
        AdLoader.Builder builder = new AdLoader.Builder(this.context, getAdId(place));
        if (place == Place.NAVIGATION_DRAWER) {
            builder.forContentAd(ad -> {
                // The ad is stored before the listener runs, so a listener that calls displayAd
                // from onAdLoaded finds it through getAd.
                ads.put(place, ad);
                adListener.onAdLoaded(ad);
                // onAdComplete follows both success and failure, giving callers one terminal
                // callback per load. Impression, click, open and close events are not forwarded on
                // this path.
                adListener.onAdComplete();
            });
        } else {
            builder.forAppInstallAd(ad -> {
                ads.put(place, ad);
                adListener.onAdLoaded(ad);
                adListener.onAdComplete();
            });
        }
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adListener.onError("Error code:" + errorCode);
                adListener.onAdComplete();
            }
        });
        // The request is built at this moment, so consent extras added after this call do not
        // affect this load.
        builder.build().loadAd(adRequestBuilder.build());
    }

    @Override
    public NativeAd getAd(Place place) {
        return ads.get(place);
    }

    @Override
    public void displayAd(Place place, ViewGroup container) {
        // With no loaded ad for the place, the container is left untouched, including its
        // visibility, so callers can keep it hidden until a load succeeds.
        NativeAd ad = getAd(place);
        int layout = getAdLayout(place);
        if (ad == null) {
            return;
        }

        // Inflating with a null parent gives the root no layout params from the container. The
        // root's class then picks the populate method, and a NativeAdView of neither subtype is
        // added without being filled.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(layout, null);
        if (adView instanceof NativeAppInstallAdView) {
            populateAppInstallAdView((NativeAppInstallAd) ad, (NativeAppInstallAdView) adView);
        } else if (adView instanceof NativeContentAdView) {
            populateContentAdView((NativeContentAd) ad, (NativeContentAdView) adView);
        }
        // Earlier content is removed first, so repeated calls leave a single ad view, and the
        // container becomes visible only once an ad is in it.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }


    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        // Layouts may omit any of these views, so each one is checked.
        View viewHeadline = adView.findViewById(R.id.appinstall_headline);
        if (viewHeadline != null) {
            // Registering an asset view with adView lets the SDK count taps on it as ad clicks,
            // and every asset below follows the same pattern before its content is set.
            adView.setHeadlineView(viewHeadline);
            ((TextView) viewHeadline).setText(nativeAppInstallAd.getHeadline());
        }

        View viewBody = adView.findViewById(R.id.appinstall_body);
        if (viewBody != null) {
            adView.setBodyView(viewBody);
            ((TextView) viewBody).setText(nativeAppInstallAd.getBody());
        }

        View viewCallToAction = adView.findViewById(R.id.appinstall_call_to_action);
        if (viewCallToAction != null) {
            adView.setCallToActionView(viewCallToAction);
            ((Button) viewCallToAction).setText(nativeAppInstallAd.getCallToAction());
        }

        View viewIcon = adView.findViewById(R.id.appinstall_app_icon);
        if (viewIcon != null) {
            adView.setIconView(viewIcon);
            ((ImageView) viewIcon).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        }

        View viewPrice = adView.findViewById(R.id.appinstall_price);
        if (viewPrice != null) {
            adView.setPriceView(viewPrice);
            // A null or empty price hides the view instead of showing a blank field.
            if (nativeAppInstallAd.getPrice() == null || TextUtils.isEmpty(nativeAppInstallAd
                    .getPrice())) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
            }
        }

        View viewStars = adView.findViewById(R.id.appinstall_stars);
        if (viewStars != null) {
            adView.setStarRatingView(viewStars);
            // A null or zero rating hides the bar, so a rating of 0 looks the same as no rating.
            // Any other value, such as 4.5, is passed to the bar as a float.
            if (nativeAppInstallAd.getStarRating() == null || nativeAppInstallAd
                    .getStarRating() == 0) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        View viewStores = adView.findViewById(R.id.appinstall_store);
        if (viewStores != null) {
            adView.setStoreView(viewStores);
            // Unlike the price, only null hides the store view; an empty string leaves it visible
            // but blank.
            if (nativeAppInstallAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
            }
        }

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        // With video content, the image view is hidden and the media view is registered so the SDK
        // can play into it. Without video, the media view is hidden and the first image, if any,
        // fills the image view; when there are no images, the view keeps what the layout gave it.
        if (vc.hasVideoContent()) {
            if (mainImageView != null) {
                mainImageView.setVisibility(View.GONE);
            }
            if (mediaView != null) {
                adView.setMediaView(mediaView);
            }
        } else {
            if (mediaView != null) {
                mediaView.setVisibility(View.GONE);
            }

            if (mainImageView != null) {
                adView.setImageView(mainImageView);
                List<NativeAd.Image> images = nativeAppInstallAd.getImages();
                if (images.size() > 0) {
                    ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }
            }
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Unlike the app-install path, these views are looked up without null checks. A content layout
     * must therefore contain all six ids, or the getters used below return null and the calls on
     * them throw NullPointerException.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Text assets are hidden when empty.
        if (TextUtils.isEmpty(nativeContentAd.getHeadline())) {
            adView.getHeadlineView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
            adView.getHeadlineView().setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(nativeContentAd.getBody())) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(nativeContentAd.getCallToAction())) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(nativeContentAd.getAdvertiser())) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // The image view is not hidden when the ad has no images, so it keeps the layout's default
        // content.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // The logo isn't guaranteed and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }
}

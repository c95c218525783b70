/*
 * Checks that AdsManagerFactory picks the ad manager from the first entry of the saved settings'
 * ad networks. It also checks that each Place loads its own unit and inflates its own layout, that
 * a failed load still reports completion, and how the consent status shapes the AdMob request.
 * Each test installs settings through installApp and then drives a manager through load. That
 * helper records listener callbacks in the shared events list and waits for the completion
 * callback before rendering into a fresh container.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdMobManager;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManager.Place;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.ads.FacebookManager;
import midevo.alexey.chinacategories.models.api.Settings;
import midevo.alexey.chinacategories.utils.SettingsUtils;
import org.junit.Test;

/** The ad network from the settings, each place's unit and layout, and consent. */
public class AdsTest extends AppTest {
    /**
     * Callback names in the order they arrived. Each load clears it first, so only the latest
     * place's events remain for aFailedLoadStillCompletes to read.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Requests an ad for the place, pumps the main looper until onAdComplete fires, then renders
     * into a new container that is not attached to any window. The container is returned even when
     * the load failed, so callers inspect its children.
     */
    private FrameLayout load(AdsManager manager, Place place) {
        events.clear();
        manager.initAd(place, new AdListener<Object>() {
            @Override
            public void onAdLoaded(Object ad) {
                events.add("loaded");
            }

            @Override
            public void onError(String message) {
                events.add("error");
            }

            @Override
            public void onAdComplete() {
                events.add("complete");
            }
        });
        // The wait is on "complete" rather than "loaded", so the same helper serves loads that end
        // in onError; the failure test expects error followed by complete.
        waitFor(() -> events.contains("complete"));
        FrameLayout container = new FrameLayout(context);
        manager.displayAd(place, container);
        return container;
    }

    /**
     * True when any visible text under the container contains the unit id, so the check relies on
     * the rendered ad showing its unit id as text.
     */
    private static boolean names(FrameLayout container, String unitId) {
        return texts(container).stream().anyMatch(text -> text.contains(unitId));
    }

    @Test
    public void adMobGivesEachPlaceItsUnitAndLayout() throws Exception {
        installApp("admob");
        AdsManager manager = AdsManagerFactory.getAdsManager(context);
        assertTrue(manager instanceof AdMobManager);
        String unit = "ca-app-pub-0000000000000000/000000000";
        // Each row pairs a place with the digit appended to the shared unit prefix. Places sharing
        // a digit, such as HOME_CENTER and HOME_CENTER_2 with 2, are expected to use the same
        // unit.
        Object[][] places = {{Place.HOME_TOP, 1}, {Place.HOME_CENTER, 2}, {Place.HOME_CENTER_2, 2},
                {Place.HOME_BOTTOM, 3}, {Place.SEARCH_DIALOG, 4}, {Place.PRODUCT_LIST, 5}, {Place.PRODUCT_GRID, 5}};
        for (Object[] place : places) {
            FrameLayout container = load(manager, (Place) place[0]);
            assertTrue(place[0] + " " + texts(container), names(container, unit + place[1]));
            assertTrue(container.getChildAt(0) instanceof NativeAppInstallAdView);
        }
        // The drawer is checked outside the loop because it expects a content-ad layout instead of
        // an app-install one, still under unit 2.
        FrameLayout drawer = load(manager, Place.NAVIGATION_DRAWER);
        assertTrue(drawer.getChildAt(0) instanceof NativeContentAdView);
        assertTrue(names(drawer, unit + 2));
    }

    @Test
    public void facebookFillsThePlacesWithItsLayout() throws Exception {
        installApp("facebook");
        AdsManager manager = AdsManagerFactory.getAdsManager(context);
        assertTrue(manager instanceof FacebookManager);
        FrameLayout top = load(manager, Place.HOME_TOP);
        assertTrue(texts(top).toString(), names(top, "000000000000000_000000000000001"));
        // Displaying again into the same container must leave exactly one child, so the display
        // replaces what is there instead of appending.
        manager.displayAd(Place.HOME_TOP, top);
        assertEquals("a second display replaces the first", 1, top.getChildCount());
        assertTrue(top.findViewById(R.id.ad_choices_container) != null);
        // Only PRODUCT_LIST is loaded. PRODUCT_GRID is displayed without a load of its own and
        // must show the list's ad, whose unit ends in 5.
        load(manager, Place.PRODUCT_LIST);
        FrameLayout grid = new FrameLayout(context);
        manager.displayAd(Place.PRODUCT_GRID, grid);
        assertTrue("the grid shows the list's ad", names(grid, "000000000000000_000000000000005"));
    }

    @Test
    public void anUnknownNetworkFallsBackToAdMob() throws Exception {
        installApp("other");
        assertTrue(AdsManagerFactory.getAdsManager(context) instanceof AdMobManager);
    }

    @Test
    public void aFailedLoadStillCompletes() throws Exception {
        Settings settings = installApp("admob");
        // An empty third unit id makes the HOME_BOTTOM load fail. The settings are saved before
        // the factory hands out the manager, so the manager sees the empty id.
        settings.getAdMob().setUnitId3("");
        SettingsUtils.saveSettings(context, settings);
        FrameLayout container = load(AdsManagerFactory.getAdsManager(context), Place.HOME_BOTTOM);
        assertEquals("[error, complete]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    /**
     * Builds a fresh AdMobManager, applies the status, and reads the private adRequestBuilder by
     * reflection to get the AdMobAdapter extras of a built request. The result is null when no
     * extras bundle was added.
     */
    private static Bundle npa(ConsentStatus status) throws Exception {
        AdMobManager manager = new AdMobManager(org.robolectric.RuntimeEnvironment.getApplication());
        manager.setConsentStatus(status);
        Field builder = AdMobManager.class.getDeclaredField("adRequestBuilder");
        builder.setAccessible(true);
        return ((AdRequest.Builder) builder.get(manager)).build().getNetworkExtrasBundle(AdMobAdapter.class);
    }

    @Test
    public void onlyPersonalisedConsentLeavesTheNpaExtraOff() throws Exception {
        installApp("admob");
        // Personalized consent adds no extras bundle at all, while each other status, null
        // included, sets npa to "1".
        assertNull(npa(ConsentStatus.PERSONALIZED));
        assertEquals("1", npa(ConsentStatus.NON_PERSONALIZED).getString("npa"));
        assertEquals("1", npa(ConsentStatus.UNKNOWN).getString("npa"));
        assertEquals("1", npa(null).getString("npa"));
    }
}

/*
 * Follows SplashActivity from launch to MainActivity and the places it stops. On a first run it
 * asks the privacy and consent questions, writes locale and currency defaults, caches the settings
 * and preloads the top ad before starting MainActivity. The other tests cover declining, being
 * offline, a failed settings request, fresh cached settings, and how the locale and currency
 * defaults depend on the device.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.ServerSocket;
import java.util.Locale;

import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.utils.SettingsUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** SplashActivity's way from the launcher to MainActivity, and where it stops. */
public class LaunchTest extends AppTest {

    /**
     * Binds any free port and closes it on return, so the number most likely has no listener.
     * Pointing the proxy there makes HTTP requests fail to connect.
     */
    static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static AlertDialog showingDialog() {
        // Waits until the most recent dialog is actually showing, not merely created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String errorText(SplashActivity splash) {
        TextView error = splash.findViewById(R.id.error);
        // Waits for the error text, then checks that the loading view was hidden along with it.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.loading).getVisibility());
        return error.getText().toString();
    }

    @Test
    public void firstRunAsksPrivacyAndConsentThenSavesSettingsAndStartsMain() {
        SplashActivity splash = launch(SplashActivity.class);
        AlertDialog privacy = showingDialog();
        // Accepting the privacy dialog leads to a second dialog, the consent question.
        privacy.getButton(Dialog.BUTTON_POSITIVE).performClick();

        // The wait compares dialog objects, so it ends only when a new dialog replaces the privacy
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() != privacy);
        // The negative answer on the consent dialog is what leaves NON_PERSONALIZED stored at the
        // end.
        showingDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue("top ad loaded", AdsManagerFactory.getAdsManager(context).getAd(AdsManager.Place.HOME_TOP) != null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertTrue(prefs.getBoolean("privacy_policy_accepted", false));
        assertEquals("en_US", prefs.getString("pref_locale", null));
        assertEquals("USD", prefs.getString("pref_currency", null));
        assertEquals("Kitchen", SettingsUtils.getSettings(context).getCategories().get(0).getName());
        // The settings were just fetched, so the cache counts as fresh.
        assertFalse(SettingsUtils.isExpired(context));
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class);
        // Declining the privacy dialog finishes the splash without starting any screen.
        showingDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor(splash::isFinishing);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheNoInternetText() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the no-internet text appears before any dialog is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(context.getString(R.string.msg_error_no_internet), errorText(splash));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSettingsLoadErrorShowsItsText() throws Exception {
        // The privacy policy is pre-accepted so the splash goes straight to the settings request,
        // which then fails on the closed port.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("privacy_policy_accepted", true).apply();
        proxyTo(closedPort());
        assertEquals("Error: can not load settings", errorText(launch(SplashActivity.class)));
    }

    @Test
    public void freshCachedSettingsAreUsedWithoutARequest() throws Exception {
        // Fresh saved settings and a stored consent status let the splash skip both the request
        // and the form; the closed proxy would make any request fail.
        installApp(null);
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
        proxyTo(closedPort());
        SplashActivity splash = launch(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    /**
     * Sets the default locale and SIM country, pre-accepts the privacy policy and runs the splash.
     * It then returns the stored locale and currency preferences.
     */
    private String[] defaults(Locale locale, String simCountry) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Locale.setDefault(locale);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso(simCountry);
        prefs.edit().putBoolean("privacy_policy_accepted", true).apply();
        launch(SplashActivity.class);
        return new String[]{prefs.getString("pref_locale", null), prefs.getString("pref_currency", null)};
    }

    @Test
    public void localeAndCurrencyDefaultsAreWrittenOnce() throws Exception {
        // The proxy points at a closed port, so the defaults are shown to be written even when the
        // settings request fails.
        proxyTo(closedPort());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // German without a SIM country falls back to en_US and USD, while Russian gets ru_RU and
        // RUB. Clearing the preferences between runs lets each run start with no stored choice.
        assertEquals("en_US,USD", String.join(",", defaults(new Locale("de"), "")));
        prefs.edit().clear().apply();
        assertEquals("ru_RU,RUB", String.join(",", defaults(new Locale("ru"), "")));
        prefs.edit().clear().apply();
        // With a US locale and a German SIM the language stays English, but the country and
        // currency follow the SIM, giving en_DE and EUR.
        assertEquals("user country", "en_DE,EUR", String.join(",", defaults(Locale.US, "de")));
        prefs.edit().putString("pref_locale", "ru_RU").putString("pref_currency", "GBP").apply();
        // Values already stored are never overwritten, even where the device would give other
        // defaults.
        assertEquals("a choice is kept", "ru_RU,GBP", String.join(",", defaults(Locale.US, "de")));
    }
}

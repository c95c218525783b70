/*
 * Checks the settings screen's language and currency preferences by calling their change listeners
 * directly, just like a user's choice. A listener's return value tells whether the new value is
 * accepted. A language change also saves the locale, marks the cached settings as expired and
 * restarts the app from the splash screen.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import midevo.alexey.chinacategories.utils.GeneralUtils;
import midevo.alexey.chinacategories.utils.SettingsUtils;
import org.junit.Test;

/** The language and currency settings. */
public class SettingsTest extends AppTest {

    /**
     * Goes through the listener, which decides whether the value is kept and updates the summary.
     */
    private static boolean choose(ListPreference preference, String value) {
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    @Test
    public void languageRestartsTheAppAndCurrencyShowsItsName() throws Exception {
        installApp(null);
        SettingsActivity screen = launch(SettingsActivity.class);
        // The fragment is attached after launch, so the screen waits for it before looking up
        // preferences.
        waitFor(() -> screen.getFragmentManager().findFragmentById(R.id.settings_container) != null);
        assertEquals(context.getString(R.string.activity_settings_title), screen.getSupportActionBar().getTitle());
        SettingsFragment fragment = (SettingsFragment) screen.getFragmentManager().findFragmentById(R.id.settings_container);

        ListPreference currency = (ListPreference) fragment.findPreference(SettingsFragment.PREF_CURRENCY);
        assertTrue(choose(currency, "EUR"));
        // An accepted currency shows its name from the currency map as the summary.
        assertEquals(GeneralUtils.getCurrencies().get("EUR"), currency.getSummary());
        // A code missing from the currency map is refused.
        assertFalse("an unknown code is refused", choose(currency, "XXX"));

        ListPreference language = (ListPreference) fragment.findPreference(SettingsFragment.PREF_LOCALE);
        // The language summary shows the locale's own name for itself, not a code.
        assertTrue(choose(language, "ru_RU"));
        assertEquals("Русский", language.getSummary());
        assertEquals("ru_RU", PreferenceManager.getDefaultSharedPreferences(context).getString("pref_locale", null));
        // Expiring the settings makes them load again in the new language after the restart.
        assertTrue("settings are fetched again", SettingsUtils.isExpired(context));
        Intent restart = started(screen);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Clearing the task means no screen from the old language stays on the back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

    }
}

/*
 * Preference screen loaded from R.xml.preferences with a language list and a currency list; the
 * currency list's codes and names are filled at runtime from GeneralUtils.getCurrencies. Each list
 * shows its selected entry as its summary. Changing the language stores the value and restarts the
 * app from SplashActivity in a fresh task. Changing the currency only updates the summary, and the
 * value is persisted because the listener returns true. The PREF_ keys are the same ones
 * SearchActivity and SplashActivity read and write.
 */
package midevo.alexey.chinacategories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.utils.GeneralUtils;
import midevo.alexey.chinacategories.utils.SettingsUtils;

import java.util.Locale;
import java.util.Map;

public class SettingsFragment extends PreferenceFragment {
    private static final String TAG = "SettingsActivity";

    public static final String PREF_LOCALE = "pref_locale";
    public static final String PREF_CURRENCY = "pref_currency";
    /**
     * Stored in onAttach so the change listeners have a context for preferences, restarts and
     * settings invalidation.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        setHasOptionsMenu(true);

        setupLanguage();
        setupCurrency();
    }

    private void setupLanguage() {
        final ListPreference preferenceLocale = (ListPreference) findPreference(PREF_LOCALE);
        // findIndexOfValue returns -1 when nothing is stored or the value is not in the list; in
        // that case the summary is left unset.
        int entryIndex = preferenceLocale.findIndexOfValue(preferenceLocale.getValue());
        if (entryIndex >= 0) {
            preferenceLocale.setSummary(preferenceLocale.getEntries()[entryIndex]);
        }

        // Returning true lets the preference save the new value; returning false rejects it, which
        // happens when the outer try throws.
        preferenceLocale.setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
            try {
                // Runs before the summary update, so it has already happened even if a later step
                // in this try throws and the change is rejected.
                SettingsUtils.invalidateSettings(activity);
                String stringValue = (String) newValue;
                int newEntryIndex = preferenceLocale.findIndexOfValue(stringValue);
                preferenceLocale.setSummary(preferenceLocale.getEntries()[newEntryIndex]);

                try {
                    // Written explicitly so the value is stored before the restart, rather than
                    // only after this listener returns true.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(PREF_LOCALE, stringValue).apply();
                    Locale.setDefault(GeneralUtils.getCurrentLocale(activity));
                    Intent intent = new Intent(activity, SplashActivity.class);
                    // CLEAR_TASK together with NEW_TASK discards the current task, so the app
                    // starts over from the splash screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    // A failed restart is only logged; the language change is still accepted.
                    Crashlytics.log("Can not restart app after save locale value");
                    Crashlytics.logException(e);
                }
                return true;
            } catch (Exception e) {
                Crashlytics.log("Cannot change language to " + newValue);
                Crashlytics.logException(e);
                return false;
            }
        });
    }

    private void setupCurrency() {
        final ListPreference preferenceCurrency = (ListPreference) findPreference(PREF_CURRENCY);
        Map<String, String> currencies = GeneralUtils.getCurrencies();
        // Entry values are currency codes and entries are display names, both in the map's
        // iteration order so that index i pairs a code with its name.
        preferenceCurrency.setEntryValues(currencies.keySet().toArray(new CharSequence[currencies.size()]));
        preferenceCurrency.setEntries(currencies.values().toArray(new CharSequence[currencies.size()]));

        int entryIndex = preferenceCurrency.findIndexOfValue(preferenceCurrency.getValue());
        if (entryIndex >= 0) {
            preferenceCurrency.setSummary(preferenceCurrency.getEntries()[entryIndex]);
        }

        preferenceCurrency.setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
            try {
                String stringValue = (String) newValue;
                int newEntryIndex = preferenceCurrency.findIndexOfValue(stringValue);
                // An unknown value gives index -1; the resulting array exception is caught below
                // and the change is rejected.
                preferenceCurrency.setSummary(preferenceCurrency.getEntries()[newEntryIndex]);
                return true;
            } catch (Exception e) {
                Crashlytics.log(Log.ERROR, TAG, "Cannot change currency to " + newValue);
                Crashlytics.logException(e);
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home starts SettingsActivity instead of popping back.
                startActivity(new Intent(this.activity, SettingsActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

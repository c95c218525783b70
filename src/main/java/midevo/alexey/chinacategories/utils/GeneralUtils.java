/*
 * Gathers static Android helpers that share no state: hiding the keyboard, building an AdMob
 * request, sorting a map by value, setting and reading the locale, listing currencies, checking
 * connectivity and finding the user's country. getCurrencies passes its result through
 * sortMapByValue, and both locale helpers split a code such as "en_US" on the underscore into
 * language and country.
 */
package midevo.alexey.chinacategories.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeneralUtils {
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call is skipped.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @SuppressWarnings("unused")
    public static AdRequest getAdRequest(String keyword) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setGender(AdRequest.GENDER_UNKNOWN);

        // Gender is always set to unknown, and a null keyword adds no keyword.
        if (keyword != null) {
            adRequestBuilder.addKeyword(keyword);
        }
        return adRequestBuilder.build();
    }
    /**
     * Copies the entries into a list, sorts them by value in ascending order and reinserts them
     * into a LinkedHashMap so iteration follows that order; for {a=3, b=1} the result iterates b=1
     * then a=3. Entries with equal values keep their input order, since Collections.sort is
     * stable.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortMapByValue(final Map<K, V> map) {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
    /**
     * Code must hold an underscore, as in "en_US"; otherwise get(1) throws. The built
     * configuration is applied to the context's resources on every API level.
     */
    public static void setLocale(Context context, String code) {
        List<String> pieces = Arrays.asList(code.split("_"));
        Locale locale = new Locale(pieces.get(0), pieces.get(1));
        Locale.setDefault(locale);

        Configuration configuration = new Configuration();
        // From API 17 the configuration's setLocale is used; older levels set the public locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration = new Configuration(configuration);
            configuration.locale = locale;
        }
        Resources resources = context.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    public static Locale getCurrentLocale(Context context) {
        Locale locale = Locale.getDefault();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The default locale is returned unless pref_locale is stored; a stored value is split
        // like "en_US" into language and country and must contain an underscore.
        if (sharedPreferences.contains("pref_locale")) {
            List<String> pieces = Arrays.asList(sharedPreferences.getString("pref_locale", "en_EN").split("_"));
            locale = new Locale(pieces.get(0), pieces.get(1));
        }
        return locale;
    }
    public static Map<String, String> getCurrencies() {
        Map<String, String> symbols = new HashMap<>();
        // Walks every available locale and keys the map by currency code, so locales sharing a
        // currency collapse into one entry. Locales without a country make Currency.getInstance
        // throw, and the empty catch skips them.
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                Currency currency = Currency.getInstance(locale);

                if (currency != null) {
                    // From API 19 the value is the display name and symbol joined by a comma and
                    // space; below that it is just the code. A currency whose symbol reads BYR is
                    // stored under the key BYN instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if ("BYR".equals(currency.getSymbol())) {
                            symbols.put("BYN", String.format("%s, %s", currency.getDisplayName(), "BYN"));
                        } else {
                            symbols.put(currency.getCurrencyCode(), String.format("%s, %s", currency.getDisplayName(), currency.getSymbol()));
                        }
                    } else {
                        if ("BYR".equals(currency.getSymbol())) {
                            symbols.put("BYN", String.format("%s, %s", "BYN", "BYN"));
                        } else {
                            symbols.put(currency.getCurrencyCode(), currency.getCurrencyCode());
                        }
                    }
                }
            } catch (Exception ignore) {
            }

        }
        return sortMapByValue(symbols);
    }
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as online; no active network info counts
            // as offline.
            return (netInfo != null && netInfo.isConnectedOrConnecting());
        } catch (Exception e) {
            Crashlytics.logException(e);
            return true;
        }
    }
    public static String getUserCountry(Context context) {
        // Stays null when neither a two-letter SIM country nor network country is found, or when
        // the lookup throws.
        String country = null;
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            // The SIM country wins; either code is lowercased with Locale.US so the result does
            // not depend on the default locale, so "US" becomes "us".
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                country = simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is skipped on CDMA phones
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    country = networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return country;
    }
}

/*
 * Shared constants: preference keys, API endpoint URLs built from one base, the default currency
 * and locale, search query parameter names and home-screen item limits. As interface fields they
 * are implicitly public static final.
 */
package midevo.alexey.chinacategories;

import java.util.Locale;

public interface Constants {
    // Preferences
    String PREF_SETTINGS = "pref_settings";
    String PREF_SETTINGS_CREATED_AT = "pref_settings_created_at";

    // API
    String API_BASE_URL = "http://categories.pricelist.example";
    String API_BASE_APP_URL = API_BASE_URL + "/cheap.home.garden.products";
    /**
     * Built once when the interface is initialised, so it keeps the device language from that
     * moment; getSettingsUrl builds the same path for any language, e.g. "de" gives the base plus
     * "/settings/de".
     */
    String API_SETTINGS_URL =  API_BASE_APP_URL + "/settings/" + Locale.getDefault().getLanguage();
    String API_NEWEST_URL = API_BASE_APP_URL + "/newest";
    String API_POPULAR_URL = API_BASE_APP_URL + "/popular";
    String API_SEARCH_URL = API_BASE_APP_URL + "/search";
    String API_TRANSLATE_URL = "http://translate.pricelist.example/translate";
    String API_REALTIME_URL = "http://api.realtime.pricelist.example";

    // Default values
    String DEFAULT_CURRENCY = "USD";
    String DEFAULT_LOCALE = "en_EN";

    // Search params
    String SEARCH_PARAM_QUERY = "query";
    String SEARCH_PARAM_CURRENCY = "currency";
    String SEARCH_PARAM_SORT_FIELD = "sortField";
    String SEARCH_PARAM_SORT_ORDER = "sortOrder";
    String SEARCH_PARAM_IS_FREE_SHIPPING = "freeShipping";
    String SEARCH_PARAM_IN_STOCK = "inStock";
    String SEARCH_PARAM_LIMIT = "limit";
    String SEARCH_PARAM_PAGE = "page";
    String SEARCH_PARAM_MIN_PRICE = "minPrice";
    String SEARCH_PARAM_MAX_PRICE = "maxPrice";

    // Home
    int HOME_NEWEST_LIMIT = 6;
    int HOME_POPULAR_LIMIT = 4;

    static String getSettingsUrl(final String lang) {
        return API_BASE_APP_URL + "/settings/" + lang;
    }
}

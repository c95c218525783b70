/*
 * Checks the helpers that the screens rely on: building the search and translation URLs, reading
 * the filter drawer into a FilterForm, formatting prices, the currency map's order, choosing the
 * locale, and when cached settings expire. Each test drives one helper directly, with little or no
 * screen involved. The settings tests install the app's settings first, then change one stored
 * value at a time to trigger each expiry rule.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import midevo.alexey.chinacategories.databinding.DrawerFormBinding;
import midevo.alexey.chinacategories.forms.FilterForm;
import midevo.alexey.chinacategories.utils.GeneralUtils;
import midevo.alexey.chinacategories.utils.PriceUtils;
import midevo.alexey.chinacategories.utils.SettingsUtils;
import midevo.alexey.chinacategories.utils.UrlUtils;
import org.junit.Test;

/** The rules that the search, prices, currencies, locale and settings cache rest on. */
public class UtilsTest extends AppTest {

    /**
     * Builds a form as the drawer would fill it. The sort value is written with setField, and the
     * other values go through setters.
     */
    private static Uri searchUri(String sort, Double min, Double max, int page) throws Exception {
        FilterForm form = new FilterForm();
        form.setQuery("garden hose");
        form.setCurrency("EUR");
        form.setMinPrice(min);
        form.setMaxPrice(max);
        form.setPage(page);
        setField(form, "sort", sort);
        return Uri.parse(UrlUtils.getSearchUrl(form));
    }

    @Test
    public void searchUrlCarriesSortBoundsAndPage() throws Exception {
        // A minimum of 5.0 is sent, while a maximum of 0.0 and page 1 are left out of the URL.
        Uri uri = searchUri("price_desc", 5.0, 0.0, 1);
        assertEquals(Constants.API_SEARCH_URL, uri.buildUpon().clearQuery().build().toString());
        assertEquals("garden hose", uri.getQueryParameter("query"));
        assertEquals("EUR", uri.getQueryParameter("currency"));
        assertEquals("5.0", uri.getQueryParameter("minPrice"));
        assertNull("a bound of 0 is no bound", uri.getQueryParameter("maxPrice"));
        assertNull("page 1 is implied", uri.getQueryParameter("page"));
        // A sort value such as price_desc splits into a field, price, and an order, desc.
        assertEquals("price", uri.getQueryParameter("sortField"));
        assertEquals("desc", uri.getQueryParameter("sortOrder"));

        assertEquals("asc", searchUri("price_asc", null, null, 1).getQueryParameter("sortOrder"));
        assertEquals("rating", searchUri("rating", null, null, 1).getQueryParameter("sortField"));
        assertEquals("newest", searchUri("newest", null, null, 1).getQueryParameter("sortField"));
        assertEquals("relevance", searchUri("relevance", null, null, 1).getQueryParameter("sortField"));
        // With no sort there is no sortField. A maximum of 20.5 and page 3 are both sent.
        Uri unsorted = searchUri(null, null, 20.5, 3);
        assertNull(unsorted.getQueryParameter("sortField"));
        assertEquals("20.5", unsorted.getQueryParameter("maxPrice"));
        assertEquals("3", unsorted.getQueryParameter("page"));
    }

    @Test
    public void filterFormReadsTheDrawerBack() {
        DrawerFormBinding drawer = DrawerFormBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.drawer_form, null));
        List<String> codes = new ArrayList<>(GeneralUtils.getCurrencies().keySet());
        // The adapter lists names in the same order as the map's keys, so an index among the codes
        // picks that currency.
        drawer.filterCurrency.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                new ArrayList<>(GeneralUtils.getCurrencies().values())));
        drawer.filterQuery.setText("lamp");
        drawer.filterMaxPrice.setText("20");
        drawer.filterCurrency.setSelection(codes.indexOf("GBP"));
        drawer.filterFreeShipping.setChecked(true);
        // Sort entry 3 maps to the value rating in the sort values array.
        drawer.filterSort.setSelection(3);

        FilterForm form = new FilterForm();
        form.setMinPrice(5.0);
        // bind reads every field, so a value set on the form earlier is replaced by what the
        // drawer holds.
        form.bind(drawer, context.getResources().obtainTypedArray(R.array.sort_by_values), GeneralUtils.getCurrencies());
        assertEquals("lamp", form.getQuery());
        assertEquals(20.0, form.getMaxPrice(), 0);
        assertNull("an empty field unsets the bound", form.getMinPrice());
        // A text that cannot be parsed as a number unsets the maximum, just as an empty field
        // unsets the minimum.
        drawer.filterMaxPrice.setText(".");
        form.bind(drawer, context.getResources().obtainTypedArray(R.array.sort_by_values), GeneralUtils.getCurrencies());
        assertNull("so does one that is no number", form.getMaxPrice());
        assertEquals("GBP", form.getCurrency());
        assertTrue(form.isFreeShipping());
        assertFalse(form.isInStock());
        assertEquals("rating", form.getSort());
    }

    @Test
    public void translateUrlLowercasesTheName() {
        // The name is lower-cased, and it is always sent as English to the target language given.
        Uri uri = Uri.parse(UrlUtils.getTranslateUrl("Garden Hose", "ru"));
        assertTrue(uri.toString().startsWith(Constants.API_TRANSLATE_URL));
        assertEquals("garden hose", uri.getQueryParameter("sourceText"));
        assertEquals("en", uri.getQueryParameter("sourceLanguage"));
        assertEquals("ru", uri.getQueryParameter("targetLanguage"));
    }

    @Test
    public void bynIsFormattedAsBynAndOtherCodesAsThemselves() {
        // BYN gets its own formatting: the code appears with two decimals, and the older BYR code
        // does not appear.
        String byn = PriceUtils.format(12.5f, "BYN");
        assertTrue(byn, byn.contains("BYN") && byn.contains("12.50"));
        assertFalse(byn, byn.contains("BYR"));
        assertEquals("$3.20", PriceUtils.format(3.2f, "USD"));
    }

    @Test
    public void currenciesAreKeyedByCodeAndOrderedByName() {
        Map<String, String> currencies = GeneralUtils.getCurrencies();
        assertTrue(currencies.containsKey("USD") && currencies.containsKey("EUR"));
        List<String> names = new ArrayList<>(currencies.values());
        for (int i = 1; i < names.size(); i++) {
            // The map is keyed by code, and its values come out in ascending name order.
            assertTrue(names.get(i - 1) + " before " + names.get(i), names.get(i - 1).compareTo(names.get(i)) <= 0);
        }
    }

    @Test
    public void currentLocaleComesFromTheStoredChoice() {
        // With no stored choice, the default locale is used; a stored ru_RU then takes priority
        // over it.
        Locale.setDefault(Locale.GERMANY);
        assertEquals(Locale.GERMANY, GeneralUtils.getCurrentLocale(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_locale", "ru_RU").apply();
        assertEquals(new Locale("ru", "RU"), GeneralUtils.getCurrentLocale(context));

        // setLocale changes the resources' configuration, so later resource lookups use German.
        GeneralUtils.setLocale(context, "de_DE");
        assertEquals(Locale.GERMANY, context.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void settingsExpireWithFewCategoriesOrAfterADay() throws Exception {
        // Nothing is stored yet, so the settings count as expired.
        assertTrue("nothing stored", SettingsUtils.isExpired(context));
        installApp(null);
        assertFalse(SettingsUtils.isExpired(context));

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("pref_settings_created_at", System.currentTimeMillis() - 25 * 3600 * 1000L).apply();
        assertTrue("a day old", SettingsUtils.isExpired(context));

        SettingsUtils.invalidateSettings(context);
        assertTrue(SettingsUtils.isExpired(context));

        // Fresh settings are installed again, so the next expiry comes only from the category
        // count.
        installApp(null);
        midevo.alexey.chinacategories.models.api.Settings settings = SettingsUtils.getSettings(context);
        // Keeping 2 categories drops below the minimum of three, which expires the settings even
        // though they were just saved.
        settings.setCategories(settings.getCategories().subList(0, 2));
        SettingsUtils.saveSettings(context, settings);
        assertTrue("fewer than three categories", SettingsUtils.isExpired(context));
    }
}

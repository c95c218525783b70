/*
 * Covers MainActivity's category grid, newest and popular sections, its four ad slots, the search
 * form and the drawer menu. The home helper preloads the top ad, launches the screen and waits
 * until the sections and the last ad slot are filled, so the assertions run on a settled screen.
 * Clicks are checked through the intents they start, read with started and startedClass; each such
 * read consumes one intent.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.models.api.Settings;
import midevo.alexey.chinacategories.utils.SettingsUtils;
import org.junit.Test;

/** The home screen's sections, ads, search form and navigation drawer. */
public class HomeTest extends AppTest {

    /**
     * Loads the HOME_TOP ad first, polling getAd since the plain listener records nothing. This is
     * the state SplashActivity leaves behind, as LaunchTest checks. Then MainActivity is launched
     * and the helper waits for both product sections to show and the bottom ad slot to get a
     * child.
     */
    private MainActivity home() {
        AdsManager ads = AdsManagerFactory.getAdsManager(context);
        ads.initAd(AdsManager.Place.HOME_TOP, new AdListener<>());
        waitFor(() -> ads.getAd(AdsManager.Place.HOME_TOP) != null);
        MainActivity main = launch(MainActivity.class);
        // The bottom slot is waited on because aFailedAdLoadStillLoadsTheNextSlots needs the slots
        // after a failed one to have finished loading.
        waitFor(() -> main.findViewById(R.id.section_newest).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.section_popular).getVisibility() == View.VISIBLE
                && ((ViewGroup) main.findViewById(R.id.ad_home_bottom)).getChildCount() > 0);
        return main;
    }

    private static String startedClass(MainActivity main) {
        // Consumes the next started intent and returns the class name of its target.
        return started(main).getComponent().getClassName();
    }

    private static RecyclerView recycler(MainActivity main, int section) {
        return main.findViewById(section).findViewById(R.id.recycler);
    }

    @Test
    public void homeShowsCategoriesNewestPopularAndAdsThatOpenTheirScreens() throws Exception {
        installApp(null);
        // The currency preference is set before launch, and the product opened from the newest
        // section must carry EUR.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_currency", "EUR").apply();
        MainActivity main = home();

        GridView grid = main.findViewById(R.id.grid);
        assertEquals(6, grid.getAdapter().getCount());
        // Flat position 1 of the grid is the second category, Garden, passed under the "category"
        // extra.
        grid.performItemClick(null, 1, 1);
        Intent category = started(main);
        assertEquals("Garden", ((Category) category.getSerializableExtra("category")).getName());
        main.findViewById(R.id.section_categories).findViewById(R.id.section_name).performClick();
        assertEquals(CategoriesActivity.class.getName(), startedClass(main));

        RecyclerView newest = recycler(main, R.id.section_newest);
        RecyclerView popular = recycler(main, R.id.section_popular);
        // The stub data gives six newest and four popular products.
        assertEquals(6, newest.getAdapter().getItemCount());
        assertEquals(4, popular.getAdapter().getItemCount());
        // Item views exist only after measure and layout, so getChildAt(0) would be null without
        // them.
        newest.measure(0, 0);
        newest.layout(0, 0, 1000, 5000);
        newest.getChildAt(0).performClick();
        Product product = (Product) started(main).getSerializableExtra("product");
        assertEquals("EUR", product.getCurrency());
        assertTrue(texts(newest.getChildAt(0)).toString(), texts(newest.getChildAt(0)).contains(product.getName()));
        main.findViewById(R.id.section_newest).findViewById(R.id.section_name).performClick();
        assertEquals(NewestActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.section_popular).findViewById(R.id.section_name).performClick();
        assertEquals(PopularActivity.class.getName(), startedClass(main));

        // All four ad slots stay visible when every load succeeds.
        for (int slot : new int[]{R.id.ad_home_top, R.id.ad_home_center, R.id.ad_home_center2, R.id.ad_home_bottom}) {
            assertEquals(View.VISIBLE, main.findViewById(slot).getVisibility());
        }
        // The bottom slot shows its unit's text ending in 3, the same unit number AdsTest expects
        // for HOME_BOTTOM.
        assertTrue(texts(main.findViewById(R.id.ad_home_bottom)).toString().contains("0000000003"));
    }

    @Test
    public void aFailedAdLoadStillLoadsTheNextSlots() throws Exception {
        Settings settings = installApp(null);
        // An empty second unit id makes the HOME_CENTER load fail. That slot is then hidden while
        // the bottom slot still loads and shows.
        settings.getAdMob().setUnitId2("");
        SettingsUtils.saveSettings(context, settings);
        MainActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.ad_home_center).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_home_bottom).getVisibility());
    }

    @Test
    public void searchFormOpensSearchWithTheFilledFieldsOnly() throws Exception {
        installApp(null);
        // Launched without the home helper because this test needs neither ads nor loaded
        // sections.
        MainActivity main = launch(MainActivity.class);
        View form = main.findViewById(R.id.home_search_form);
        ((EditText) form.findViewById(R.id.filter_query)).setText("garden hose");
        ((EditText) form.findViewById(R.id.filter_min_price)).setText("5.5");
        ((EditText) form.findViewById(R.id.filter_max_price)).setText(".");
        // "5.5" parses as a double and is passed on. "." is no number, so the maximum price extra
        // is left out instead of being sent as zero.
        form.findViewById(R.id.filter_btn_search).performClick();
        Intent search = started(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("garden hose", search.getStringExtra(SearchManager.QUERY));
        assertEquals(5.5, search.getDoubleExtra(SearchActivity.ARG_PRICE_MIN, 0), 0);
        assertFalse("a price that is no number is left out", search.hasExtra(SearchActivity.ARG_PRICE_MAX));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        installApp(null);
        MainActivity main = launch(MainActivity.class);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // items and screens are parallel arrays; the entry at each index names the screen its menu
        // item should start.
        int[] items = {R.id.nav_categories, R.id.nav_newest, R.id.nav_popular, R.id.nav_settings, R.id.nav_about};
        Class<?>[] screens = {CategoriesActivity.class, NewestActivity.class, PopularActivity.class,
                SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The listener is called directly with each menu item instead of clicking through the
            // open drawer.
            main.onNavigationItemSelected(menu.findItem(items[i]));
            assertEquals(screens[i].getName(), startedClass(main));
        }
    }
}

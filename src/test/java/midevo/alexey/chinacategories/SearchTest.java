/*
 * Covers the search results screen: paging, the list/grid toggle, the filter drawer, sorting,
 * empty and failed results, and its ads. The helpers read the screen's private product list by
 * reflection; a null entry in that list marks a loading row. loaded waits for a count with no
 * loading row left. settled also lets late pages land before it reads again, since the screen does
 * not cancel requests already sent. Each test launches the screen from a search intent and waits
 * on these helpers, not on fixed delays.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.utils.GeneralUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search results screen with its paging, filter drawer, sort, toggle and ads. */
public class SearchTest extends AppTest {

    /**
     * Builds the intent that a system search would deliver, with the query in the standard
     * SearchManager extra.
     */
    static Intent searchIntent(String query) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchManager.QUERY, query);
    }

    @SuppressWarnings("unchecked")
    static List<Product> products(Activity screen) {
        try {
            Field field = screen.getClass().getDeclaredField("mProducts");
            field.setAccessible(true);
            return new ArrayList<>((List<Product>) field.get(screen));
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes a test failure, not a checked exception the tests
            // must declare.
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen holds at least this many products and no loading row. */
    static List<Product> loaded(Activity screen, int count) {
        // A null entry is a loading row, so a list can reach the count and still not be finished.
        waitFor(() -> products(screen).size() >= count && !products(screen).contains(null));
        return products(screen);
    }

    /** Lets the pages in flight land (the screen does not cancel them), then waits for the count. */
    static List<Product> settled(Activity screen, int count) throws InterruptedException {
        // The loop gives 30 rounds of about 10 ms each: the main looper runs due tasks, and the
        // sleep lets background responses arrive.
        loaded(screen, count);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return loaded(screen, count);
    }

    /**
     * The toggle has no id looked up here; it is found as the first ImageView beside the filter
     * button, and the test fails if there is none.
     */
    static ImageView toggle(Activity screen) {
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.btn_filter).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView) {
                return (ImageView) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no toggle");
    }

    @Test
    public void resultsOfTheIntentPageOnScrollAndToggleToAGrid() throws Exception {
        installApp(null);
        // The query and minimum price from the intent are copied into the drawer's fields; a
        // double of 1.0 shows as "1.0".
        SearchActivity screen = launch(SearchActivity.class, searchIntent("home").putExtra(SearchActivity.ARG_PRICE_MIN, 1.0));
        assertEquals("home", ((EditText) screen.findViewById(R.id.filter_query)).getText().toString());
        assertEquals("1.0", ((EditText) screen.findViewById(R.id.filter_min_price)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.products);
        loaded(screen, 10);
        // Scrolling far past the end reaches the last rows, which asks for the second page; it
        // brings the total to 12.
        list.scrollBy(0, 100000);
        List<Product> all = loaded(screen, 12);
        assertEquals(12, all.size());
        assertTrue(all.stream().allMatch(p -> p.getName().toLowerCase().contains("home")));
        // Twelve products plus one ad at position 10, which has products after it, make 13 rows.
        assertEquals("one ad row after ten products", 13, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());

        // Each toggle swaps the layout manager and the shared isGrid flag; a second toggle brings
        // the list layout back.
        screen.onClickChangeView(toggle(screen));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(SearchActivity.isGrid);
        screen.onClickChangeView(toggle(screen));
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void drawerAndSortRestartTheSearchAndSaveTheCurrency() throws Exception {
        installApp(null);
        SearchActivity screen = launch(SearchActivity.class, searchIntent("home"));
        RecyclerView list = screen.findViewById(R.id.products);
        loaded(screen, 10);
        list.scrollBy(0, 100000);
        // Both pages must have landed first, so that the later check on a list of 12 sees only
        // results of the new search.
        settled(screen, 12);

        View drawer = screen.findViewById(R.id.right_drawer);
        ((Spinner) drawer.findViewById(R.id.filter_sort)).setSelection(2);
        // Sort entry 2 sorts by price, highest first; the search restarts and the wait ends once
        // the first two prices are in descending order.
        drawer.findViewById(R.id.filter_btn_search).performClick();
        waitFor(() -> loaded(screen, 2).get(0).getPrice() > products(screen).get(1).getPrice());
        list.scrollBy(0, 100000);
        List<Product> sorted = settled(screen, 12);
        // Twelve products after paging again shows that the old results were replaced and not
        // appended.
        assertEquals("only the new results, paged again", 12, sorted.size());
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue("price_desc", sorted.get(i - 1).getPrice() >= sorted.get(i).getPrice());
        }

        ((Spinner) screen.findViewById(R.id.filter_sort)).setSelection(1);
        // Changing the sort spinner outside the drawer restarts the search too, here with
        // ascending prices, and no button press is needed.
        waitFor(() -> loaded(screen, 2).get(0).getPrice() < products(screen).get(1).getPrice());
        settled(screen, 1);

        // The spinner's entries follow the currency map's key order, so a code's index among the
        // keys is its position.
        List<String> codes = new ArrayList<>(GeneralUtils.getCurrencies().keySet());
        ((Spinner) drawer.findViewById(R.id.filter_currency)).setSelection(codes.indexOf("EUR"));
        EditText maxPrice = drawer.findViewById(R.id.filter_max_price);
        maxPrice.setText("10");
        // The IME search action on the price field submits the drawer, just like its button.
        maxPrice.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> loaded(screen, 1).stream().allMatch(p -> "EUR".equals(p.getCurrency()) && p.getPrice() <= 10));
        // The currency chosen in the drawer is written back as the app-wide preference.
        assertEquals("EUR", PreferenceManager.getDefaultSharedPreferences(context).getString("pref_currency", null));
    }

    @Test
    public void noResultsShowTheEmptyTextAndErrorsAToast() throws Exception {
        installApp(null);
        SearchActivity screen = launch(SearchActivity.class, searchIntent("zebra"));
        // A query with no results shows the empty text and hides the list.
        waitFor(() -> screen.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.products).getVisibility());

        proxyTo(LaunchTest.closedPort());
        SearchActivity failed = launch(SearchActivity.class, searchIntent("home"));
        waitFor(() -> context.getString(R.string.msg_error_general).equals(ShadowToast.getTextOfLatestToast()));
        // After a failed request the loading row is removed, which leaves the adapter empty.
        assertEquals("no loading row is left", 0, ((RecyclerView) failed.findViewById(R.id.products)).getAdapter().getItemCount());
    }

    @Test
    public void aReadySearchAdOpensTheDialogWithItsCountdownAndTheDrawerShowsAnAd() throws Exception {
        installApp(null);
        AdsManager ads = AdsManagerFactory.getAdsManager(context);
        // The search dialog ad is loaded before launch, so the screen finds it ready and opens its
        // dialog at once.
        ads.initAd(AdsManager.Place.SEARCH_DIALOG, new AdListener<>());
        waitFor(() -> ads.getAd(AdsManager.Place.SEARCH_DIALOG) != null);

        SearchActivity screen = launch(SearchActivity.class, searchIntent("home"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("0000000004"));
        Button close = dialog.getButton(Dialog.BUTTON_POSITIVE);
        // The countdown starts on the main looper. Either 6 or 5 seconds may be shown, depending
        // on when the first tick ran.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(close.isEnabled());
        String remaining = close.getText().toString();
        assertTrue(remaining, remaining.equals(context.getString(R.string.loading_remaining, 6))
                || remaining.equals(context.getString(R.string.loading_remaining, 5)));
        // Seven seconds is past the countdown, so the close button is enabled and shows its
        // continue text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(close.isEnabled());
        assertEquals(context.getString(R.string.close_and_continue), close.getText().toString());

        // The drawer's ad container gets a child view once its own ad has loaded.
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.ad_navigation_drawer)).getChildCount() > 0);
    }
}

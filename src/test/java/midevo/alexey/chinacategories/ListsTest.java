/*
 * Checks that the newest and popular screens list products priced in the currency stored in
 * preferences, and that tapping a row opens the product page with that product. The helper waits
 * for the list to fill, clicks the top row and reads back the product handed to the next screen.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import midevo.alexey.chinacategories.models.api.Product;
import org.junit.Test;

/** The newest and popular screens. */
public class ListsTest extends AppTest {

    /**
     * Returns the product that a click on the first row passes on, after checking that the row
     * itself shows that product's name.
     */
    private Product first(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.products);
        // The adapter and its rows arrive asynchronously, so a click made earlier would find no
        // child to press.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Product product = (Product) started(screen).getSerializableExtra(ProductActivity.PARAM_PRODUCT);
        assertTrue(texts(list.getChildAt(0)).contains(product.getName()));
        return product;
    }

    @Test
    public void newestAndPopularListInTheSavedCurrencyAndOpenTheProduct() throws Exception {
        installApp(null);
        // Stored before either launch, so both screens read GBP when they request their lists.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_currency", "GBP").apply();

        Product newest = first(launch(NewestActivity.class));
        assertEquals("Home night light lamp for kids", newest.getName());
        assertEquals("GBP", newest.getCurrency());

        Product popular = first(launch(PopularActivity.class));
        assertEquals("Bathroom shower head high pressure", popular.getName());
        assertEquals("GBP", popular.getCurrency());
    }
}

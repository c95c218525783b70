/*
 * Drives the endless-scroll listener with a fake layout manager and checks when it asks for the
 * next page. It also checks where ProductsAdapter places its ad rows and which view type each
 * position gets. The fake manager reads the test's total and lastVisible fields, so each scrollTo
 * call sets those fields first and then fires a scroll event. Every page request is recorded in
 * loaded, in call order.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import midevo.alexey.chinacategories.adapters.ProductsAdapter;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.utils.EndlessRecyclerViewScrollListener;
import org.junit.Test;

/** Where the product lists put their ad and progress rows, and when they ask for the next page. */
public class PagingTest extends AppTest {
    /**
     * Item count that the fake layout manager reports; scrollTo sets it before each scroll.
     */
    private int total;
    /**
     * Last visible position that the fake layout manager reports; scrollTo sets it alongside
     * total.
     */
    private int lastVisible;
    /**
     * Page numbers passed to onLoadMore, in the order the listener asked for them.
     */
    private final List<Integer> loaded = new ArrayList<>();

    /**
     * Reports only the counts set by the test, so no real RecyclerView layout is needed for the
     * listener to decide.
     */
    private class FakeLayoutManager extends LinearLayoutManager {
        FakeLayoutManager() {
            super(context);
        }

        @Override
        public int getItemCount() {
            return total;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return lastVisible;
        }
    }

    /**
     * Sets the counts before the event, because the listener reads them from the layout manager
     * during onScrolled.
     */
    private void scrollTo(EndlessRecyclerViewScrollListener listener, int total, int lastVisible) {
        this.total = total;
        this.lastVisible = lastVisible;
        // The RecyclerView argument is null; the counts come from the layout manager's fields. A
        // dy of 10 is a downward scroll.
        listener.onScrolled(null, 0, 10);
    }

    @Test
    public void nextPageIsAskedOncePerGrowthUntilTheLastPage() {
        EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener(new FakeLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loaded.add(page);
            }
        };
        // At position 2 of 10 the end is still too far away, while position 6 of 10 is close
        // enough and asks for page 2.
        scrollTo(listener, 10, 2);
        assertEquals("far from the end", Collections.emptyList(), loaded);
        scrollTo(listener, 10, 6);
        // The total is still 10, so this second approach to the end asks for nothing more.
        scrollTo(listener, 10, 9);
        assertEquals("once until the list grows", Collections.singletonList(2), loaded);

        // While a request is in progress, reaching the end of a grown list asks for nothing; once
        // the flag clears, the same scroll asks for page 3.
        listener.setInProgress(true);
        scrollTo(listener, 20, 19);
        assertEquals(1, loaded.size());
        listener.setInProgress(false);
        scrollTo(listener, 20, 19);
        assertEquals(3, (int) loaded.get(1));

        // With the last page flagged, even two scrolls to the end of a grown list add no request.
        listener.setIsLastPage(true);
        scrollTo(listener, 30, 29);
        scrollTo(listener, 30, 29);
        assertEquals("the last page stops paging", 2, loaded.size());

        // Rebinding to a grid of 3 resets the paging. The message gives a lookahead of 15
        // positions: 10+15=25 falls short of 30, while 16+15=31 reaches it and asks for page 2
        // again.
        listener.init(new GridLayoutManager(context, 3) {
            @Override
            public int getItemCount() {
                return total;
            }

            @Override
            public int findLastVisibleItemPosition() {
                return lastVisible;
            }
        });
        scrollTo(listener, 30, 10);
        scrollTo(listener, 30, 16);
        assertEquals("a grid of 3 looks 15 rows ahead, from page 1 again", 2, (int) loaded.get(2));
    }

    /**
     * Empty products are enough here, because the assertions only look at counts and view types.
     */
    private static List<Product> products(int count) {
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            products.add(new Product());
        }
        return products;
    }

    @Test
    public void adRowsAreCountedAndSkippedInPositions() {
        // Ad rows sit at positions 10, 20, 30 and so on, and only where a product still follows.
        // So 25 products get ads at 10 and 20 (27 rows), 10 products get none, and 29 products get
        // three (32 rows).
        List<Product> products = products(25);
        ProductsAdapter adapter = new ProductsAdapter(products, false);
        assertEquals("two ad rows among 25", 27, adapter.getItemCount());
        assertEquals(10, new ProductsAdapter(products(10), false).getItemCount());
        ProductsAdapter longer = new ProductsAdapter(products(29), false);
        assertEquals("three ad rows among 29", 32, longer.getItemCount());
        // Position 31 is product 28, after the ads at 10, 20 and 30.
        assertEquals("the last product keeps its row", 1, longer.getItemViewType(31));
        // View types seen here: 1 is a list product row, 3 an ad row, 0 a null product, and 2 a
        // grid product row.
        assertEquals(1, adapter.getItemViewType(9));
        assertEquals(3, adapter.getItemViewType(10));
        assertEquals(3, adapter.getItemViewType(20));

        // Between the first two ads, position p shows product p-1, so a null at index 14 makes
        // position 15 type 0.
        products.set(14, null);
        assertEquals("position 15 shows product 14", 0, adapter.getItemViewType(15));
        // An ads step of 0 removes every ad row, so positions map straight to products: position
        // 14 is now the null and position 10 is a product.
        adapter.setAdsStep(0);
        assertEquals(25, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(14));
        assertEquals(1, adapter.getItemViewType(10));
        adapter.setIsGrid(true);
        // Switching to a grid changes only the type of product rows, from 1 to 2.
        assertEquals(2, adapter.getItemViewType(10));
    }
}

/*
 * Exercises CategoriesActivity's expandable list and CategoryActivity's product screen against the
 * stub server's English settings. The first test walks the list by flat positions. The second
 * follows a top category through sorting, price filtering, grid mode and its subcategory strip
 * into a child category. The remaining tests cover a failing network and a launch without extras.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.List;

import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.models.api.Product;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The categories list and a category's products. */
public class CategoriesTest extends AppTest {

    private static Category opened(android.app.Activity screen) {
        // Reads the category extra of the next started intent, consuming that intent.
        return (Category) started(screen).getSerializableExtra(CategoryActivity.PARAM_CATEGORY);
    }

    @Test
    public void groupsHaveASeeAllChildAndAGroupWithoutChildrenOpensAtOnce() throws Exception {
        installApp(null);
        CategoriesActivity screen = launch(CategoriesActivity.class);
        ExpandableListView list = screen.findViewById(R.id.expandable_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(6, adapter.getGroupCount());
        // The first group, Kitchen, gets a generated "see all" child ahead of its three
        // subcategories.
        assertEquals("see all and three subcategories", 4, adapter.getChildrenCount(0));
        assertEquals(context.getString(R.string.category_btn_see_all, "Kitchen"),
                ((Category) adapter.getChild(0, 0)).getName());

        // Positions are flat list rows. With every group collapsed, row 3 is the fourth group,
        // Lamps, which has no children and therefore opens at once.
        list.performItemClick(null, 3, 3);
        assertEquals("Lamps", opened(screen).getName());
        // Row 0 is Kitchen. Because it has children, clicking it expands it and starts nothing.
        assertTrue(list.performItemClick(null, 0, 0));
        assertTrue(list.isGroupExpanded(0));
        assertNull(started(screen));
        // With Kitchen expanded, row 1 is its "see all" child and row 2 its first subcategory,
        // Knives.
        list.performItemClick(null, 2, 1);
        assertEquals("Knives", opened(screen).getName());
    }

    private static Intent categoryIntent(Category category, Category parent) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra(CategoryActivity.PARAM_CATEGORY, category)
                .putExtra(CategoryActivity.PARAM_PARENT_CATEGORY, parent);
    }

    @Test
    public void aCategoryListsItsProductsWithItsSubcategoriesAndADrawerWithoutTheQuery() throws Exception {
        // Garden is the second category in the stub settings.
        Category garden = installApp(null).getCategories().get(1);
        CategoryActivity screen = launch(CategoryActivity.class, categoryIntent(garden, null));
        assertEquals("Garden", screen.getSupportActionBar().getTitle());
        List<Product> products = SearchTest.loaded(screen, 10);
        assertTrue(products.stream().allMatch(p -> p.getName().toLowerCase().contains("garden")));
        // The query field's row is hidden on a category screen, where the category takes the place
        // of a typed query.
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.filter_query).getParent()).getVisibility());
        waitFor(() -> ((android.view.ViewGroup) screen.findViewById(R.id.ad_navigation_drawer)).getChildCount() > 0);
        ((android.widget.Spinner) screen.findViewById(R.id.filter_sort)).setSelection(1);
        // After choosing the second sort option, this waits until the first product is cheaper
        // than the second.
        waitFor(() -> SearchTest.loaded(screen, 2).get(0).getPrice() < SearchTest.products(screen).get(1).getPrice());
        SearchTest.settled(screen, 1);
        android.widget.EditText maxPrice = screen.findViewById(R.id.filter_max_price);
        maxPrice.setText("10");
        // Sends the keyboard's search action that the screen treats as applying the filter, then
        // waits until each product costs at most 10.
        maxPrice.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> SearchTest.loaded(screen, 1).stream().allMatch(p -> p.getPrice() <= 10));
        screen.onClickChangeView(SearchTest.toggle(screen));
        assertTrue(((RecyclerView) screen.findViewById(R.id.products)).getLayoutManager() instanceof GridLayoutManager);

        // The strip of subcategories holds three items.
        RecyclerView strip = screen.findViewById(R.id.categories);
        assertEquals(3, strip.getAdapter().getItemCount());
        // A RecyclerView creates its item views only during layout, so without measure and layout
        // getChildAt(2) would be null.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 300);
        strip.getChildAt(2).performClick();
        Intent child = started(screen);
        assertEquals("Garden lights", ((Category) child.getSerializableExtra(CategoryActivity.PARAM_CATEGORY)).getName());

        // The started intent carries both the category and its parent. The parent becomes the
        // title, the child the subtitle, and the strip is hidden for a category without
        // subcategories.
        CategoryActivity lights = launch(CategoryActivity.class, child);
        assertEquals("Garden", lights.getSupportActionBar().getTitle());
        assertEquals("Garden lights", lights.getSupportActionBar().getSubtitle());
        assertEquals(View.GONE, lights.findViewById(R.id.categories).getVisibility());
        assertTrue(SearchTest.loaded(lights, 1).stream().allMatch(p -> p.getName().toLowerCase().contains("light")));
    }

    @Test
    public void aFailedPageShowsTheErrorAndDropsTheLoadingRow() throws Exception {
        Category garden = installApp(null).getCategories().get(1);
        // Pointing the proxy at a port with no listener makes the product request fail.
        proxyTo(LaunchTest.closedPort());
        CategoryActivity screen = launch(CategoryActivity.class, categoryIntent(garden, null));
        waitFor(() -> context.getString(R.string.msg_error_general).equals(ShadowToast.getTextOfLatestToast()));
        // Once the error toast shows, the adapter holds no rows at all, so the loading row was
        // removed along with the failed page.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.products)).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryWithoutExtrasCloses() throws Exception {
        installApp(null);
        // Launched with a bare intent, the activity finishes itself during setup.
        CategoryActivity screen = launch(CategoryActivity.class);
        assertTrue(screen.isFinishing());
    }
}

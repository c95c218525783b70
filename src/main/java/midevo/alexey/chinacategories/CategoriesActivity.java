/*
 * Shows the saved category settings as an expandable list. Each top-level category is a group, and
 * its children are a built "see all" entry followed by its real subcategories. A group with only
 * the "see all" child opens the category directly on click; otherwise the click expands or
 * collapses it. Opening any entry starts CategoryActivity with the chosen Category in the
 * "category" extra. The up arrow finishes the activity.
 */
package midevo.alexey.chinacategories;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import midevo.alexey.chinacategories.adapters.CategoriesExpandableListAdapter;
import midevo.alexey.chinacategories.databinding.ActivityCategoriesBinding;
import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriesActivity extends BaseAppCompatActivity {

    private ActivityCategoriesBinding mBinding;
    private SharedPreferences mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_categories);

        initActionBar();

        initExpandableCategories(SettingsUtils.getSettings(this).getCategories());
    }

    private void initExpandableCategories(List<Category> categories) {

        final List<Category> categoryHeaders = new ArrayList<>();
        // Keyed by the same Category objects that are added to categoryHeaders, so the adapter can
        // look up each group's children.
        final HashMap<Category, List<Category>> categoryMap = new HashMap<>();
        for (Category category : categories) {
            categoryHeaders.add(category);

            List<Category> childrenSubCategories = new ArrayList<>();
            // The "see all" entry copies the parent's query, image and children, so opening it
            // behaves like opening the parent. Only its name differs. For example, a parent with 3
            // subcategories gets 4 child rows.
            Category seeAllSubCategory = new Category();
            seeAllSubCategory.setQuery(category.getQuery());
            seeAllSubCategory.setImage(category.getImage());
            seeAllSubCategory.setChildren(category.getChildren());
            seeAllSubCategory.setName(getString(R.string.category_btn_see_all, category.getName()));
            childrenSubCategories.add(seeAllSubCategory);
            childrenSubCategories.addAll(category.getChildren());

            categoryMap.put(category, childrenSubCategories);
        }

        final CategoriesExpandableListAdapter adapter = new CategoriesExpandableListAdapter(this, categoryHeaders, categoryMap);

        mBinding.expandableListView.setAdapter(adapter);
        mBinding.expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // More than one child means at least one real subcategory, so returning false lets the
            // list expand or collapse. Exactly one child is only the "see all" entry, so the
            // header itself is opened and the click is consumed.
            if (adapter.getChildrenCount(groupPosition) > 1) {
                return false;
            } else {
                openCategory(adapter.getHeader(groupPosition));
                return true;
            }
        });
        mBinding.expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Child position 0 is always the "see all" entry built above.
            openCategory(adapter.getChild(groupPosition, childPosition));
            return true;
        });
    }

    private void initActionBar() {
        setSupportActionBar(mBinding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.activity_categories_title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of starting a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openCategory(Category category) {
        Intent intent = new Intent(this, CategoryActivity.class);
        // For this putExtra overload to compile, Category must be Parcelable or Serializable.
        // CategoryActivity reads it back under the same key.
        intent.putExtra("category", category);
        startActivity(intent);
    }
}

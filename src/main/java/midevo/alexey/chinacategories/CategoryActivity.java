/*
 * Shows one category's products as a paged, filterable list that can switch between a linear list
 * and a grid, with a horizontal strip of child categories above it. onCreate reads the category
 * and optional parent from the intent, then builds the filter form, app bar, scroll-driven search,
 * child strip and drawer ad in that order. Every fetch goes through search(page), which appends a
 * null row, sends a Volley request built from mFilterForm and leaves onLoadProducts or
 * onErrorLoadProducts to remove that row. submitFilterForm clears the list and restarts from page
 * 1.
 */
package midevo.alexey.chinacategories;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.adapters.CategoriesAdapter;
import midevo.alexey.chinacategories.adapters.ProductsAdapter;
import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.databinding.ActivityCategoryBinding;
import midevo.alexey.chinacategories.forms.FilterForm;
import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.models.api.Response;
import midevo.alexey.chinacategories.utils.EndlessRecyclerViewScrollListener;
import midevo.alexey.chinacategories.utils.GeneralUtils;
import midevo.alexey.chinacategories.utils.GridViewUtils;
import midevo.alexey.chinacategories.utils.UrlUtils;
import midevo.alexey.chinacategories.volley.GsonRequest;
import midevo.alexey.chinacategories.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Group of products activity
 */
public class CategoryActivity extends BaseAppCompatActivity {

    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_PARENT_CATEGORY = "parent_category";

    /**
     * Static, so it is shared by every instance of this activity; initSearch sets it back to false
     * whenever an instance is created, and onClickChangeView flips it.
     */
    public static boolean isGrid;

    private ActivityCategoryBinding mBinding;
    private Category mCategory;
    private Category mParentCategory;
    /**
     * The same list object is handed to ProductsAdapter in initSearch; code here mutates it and
     * then calls the matching notify method. Its last entry is null while a request is running.
     */
    private List<Product> mProducts = new ArrayList<>();
    private ProductsAdapter mProductAdapter;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private FilterForm mFilterForm;

    private ActionBar mActionBar;
    private SharedPreferences mSharedPreferences;
    private Map<String, String> mCurrencies;
    /**
     * Number of grid cells between full-width rows: column count times 10, set in initSearch.
     */
    private int mGridAdsStep;
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_category);

        mParentCategory = (Category) getIntent().getSerializableExtra(PARAM_PARENT_CATEGORY);
        mCategory = (Category) getIntent().getSerializableExtra(PARAM_CATEGORY);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Without a category nothing can be built, so the activity logs to Crashlytics and closes
        // before any init method runs; mFilterForm then stays null.
        if (mCategory == null) {
            Crashlytics.log(Log.ERROR, "CategoryActivity", "mCategory is null");
            Crashlytics.logException(new NullPointerException("mCategory is null"));
            finish();
            return;
        }

        // Must be loaded before initFilterForm, which fills the currency spinner from it, and
        // submitFilterForm later passes it to bind.
        mCurrencies = GeneralUtils.getCurrencies();

        // Order matters: initFilterForm needs mCategory, preferences and currencies, and its
        // listeners call submitFilterForm, which relies on the adapter and scroll listener created
        // by initSearch.
        initFilterForm();
        initAppBar();
        initSearch();
        initCategories();
        initAds();
    }

    //region Search
    //--------------------------------------------------------------
    //      Search
    //--------------------------------------------------------------

    /**
     * Change view: grid or list
     */
    public void onClickChangeView(View btnChangeView) {
        // Swaps layout managers on the same RecyclerView and re-initialises the scroll listener
        // with the new one so endless loading follows the visible layout. List mode uses an ads
        // step of 10; grid mode uses mGridAdsStep, e.g. 30 with 3 columns. The icon is set to show
        // the mode the next tap would switch to.
        if (isGrid) {
            mBinding.products.setLayoutManager(mLinearLayoutManager);
            mScrollListener.init(mLinearLayoutManager);
            mProductAdapter.setIsGrid(false);
            mProductAdapter.setAdsStep(10);
            ((ImageView) btnChangeView)
                    .setImageDrawable(
                            ResourcesCompat
                                    .getDrawable(getResources(), R.drawable.ic_apps_black_24dp, null));
            isGrid = false;
        } else {
            mBinding.products.setLayoutManager(mGridLayoutManager);
            mScrollListener.init(mGridLayoutManager);
            mProductAdapter.setIsGrid(true);
            mProductAdapter.setAdsStep(mGridAdsStep);
            ((ImageView) btnChangeView)
                    .setImageDrawable(
                            ResourcesCompat
                                    .getDrawable(
                                            getResources(), R.drawable.ic_view_headline_black_24dp, null));
            isGrid = true;
        }
    }

    /**
     * Init search, set grid or list
     */
    private void initSearch() {
        // The column count comes from GridViewUtils; with 3 columns mGridAdsStep becomes 30.
        final int countColumns = GridViewUtils.calculateNoOfColumns(this);
        mGridAdsStep = countColumns * 10;

        mGridLayoutManager = new GridLayoutManager(this, countColumns);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every mGridAdsStep-th position except 0 spans all columns and the rest take one
                // cell; with step 30 and 3 columns, positions 30, 60 and 90 are full width while 0
                // to 29 fill ten rows of three.
                return (position != 0 && position % mGridAdsStep == 0) ? countColumns : 1;
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);

        // Starts bound to the linear manager to match the default list mode; onLoadMore requests
        // whatever page number the listener supplies.
        mScrollListener = new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                search(page);
            }
        };

        // Each new instance starts in list mode, overwriting the shared static flag left by any
        // earlier instance.
        mBinding.products.setLayoutManager(mLinearLayoutManager);
        isGrid = false;
        mBinding.products.addItemDecoration(
                new midevo.alexey.chinacategories.widgets.ItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.space_xsmall)));

        mProductAdapter = new ProductsAdapter(mProducts, false);
        mBinding.products.setAdapter(mProductAdapter);
        mProductAdapter.setOnItemClickListener(product -> openProduct(product));
        mBinding.products.addOnScrollListener(mScrollListener);
    }

    /**
     * Init filter form
     */
    private void initFilterForm() {
        // The saved currency, or the default when none is stored, seeds both the form and the
        // spinner selection.
        String currency = mSharedPreferences.getString("pref_currency", Constants.DEFAULT_CURRENCY);

        mFilterForm = new FilterForm();
        mFilterForm.setQuery(mCategory.getQuery());
        mFilterForm.setCurrency(currency);
        // Page starts at 1; search overwrites it with the page actually requested.
        mFilterForm.setPage(1);
        mFilterForm.setReferrer(FilterForm.Referrer.CATEGORY);

        mBinding.setFilter(mFilterForm);

        // Keys and values are copied from the same map so that index i in both lists refers to one
        // entry; the spinner displays values but is positioned by the key's index, which is -1
        // when the saved code is not a key.
        List<String> currenciesKeys = new ArrayList<>(mCurrencies.keySet());
        List<String> currenciesValues = new ArrayList<>(mCurrencies.values());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currenciesValues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.rightDrawer.filterCurrency.setAdapter(adapter);
        mBinding.rightDrawer.filterCurrency.setSelection(currenciesKeys.indexOf(currency));

        mBinding.rightDrawer.filterBtnSearch.setOnClickListener(view -> submitFilterForm());
        // Each of the three text fields submits only on the keyboard's search action and returns
        // true to consume it; other actions return false so default handling continues.
        mBinding.rightDrawer.filterQuery.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitFilterForm();

                return true;
            }
            return false;
        });
        mBinding.rightDrawer.filterMinPrice.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitFilterForm();

                return true;
            }
            return false;
        });
        mBinding.rightDrawer.filterMaxPrice.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitFilterForm();

                return true;
            }
            return false;
        });
        // The sort spinner on the main screen drives the drawer's sort spinner: its position is
        // copied across before submitting because bind reads the drawer's fields. When nothing is
        // selected the drawer falls back to position 0.
        mBinding.filterSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBinding.rightDrawer.filterSort.setSelection(position);
                submitFilterForm();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mBinding.rightDrawer.filterSort.setSelection(0);
                submitFilterForm();
            }
        });
    }


    /**
     * Submit filter form
     */
    private void submitFilterForm() {
        // Reads the drawer's inputs into the form, using the sort_by_values array and mCurrencies
        // to map the selected sort and currency.
        mFilterForm.bind(
                mBinding.rightDrawer,
                getResources().obtainTypedArray(R.array.sort_by_values),
                mCurrencies);

        // Save current currency to preferences
        PreferenceManager
                .getDefaultSharedPreferences(this)
                .edit()
                .putString("pref_currency", mFilterForm.getCurrency())
                .apply();

        // Clearing the list and re-initialising the scroll listener with the manager it already
        // holds drops earlier pages while keeping list or grid mode; search(1) then fetches the
        // first page with the new filter.
        mProducts.clear();
        mProductAdapter.notifyDataSetChanged();
        mScrollListener.init(mScrollListener.getLayoutManager());
        mBinding.drawerLayout.closeDrawer(GravityCompat.END);
        search(1);
    }
    //--------------------------------------------------------------


    //region AppBar
    //--------------------------------------------------------------
    //      AppBar
    //--------------------------------------------------------------
    /**
     * Init app bar
     */
    private void initAppBar() {
        setSupportActionBar(mBinding.toolbar);

        mActionBar = getSupportActionBar();

        if (mActionBar != null) {
            // Home with back button
            mActionBar.setDisplayHomeAsUpEnabled(true);

            // With a parent, the parent's name becomes the title and this category the subtitle;
            // otherwise only this category's name shows.
            if (mParentCategory != null) {
                mActionBar.setTitle(mParentCategory.getName());
                mActionBar.setSubtitle(mCategory.getName());
            } else {
                mActionBar.setTitle(mCategory.getName());
            }
        }

        mBinding.btnFilter.setOnClickListener(view -> mBinding.drawerLayout.openDrawer(GravityCompat.END));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Return back
            case android.R.id.home:
                // The toolbar up arrow closes this screen, returning to whatever started it.
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //--------------------------------------------------------------


    //region Categories
    //--------------------------------------------------------------
    //      Categories
    //--------------------------------------------------------------
    /**
     * Open category activity
     */
    private void openCategory(final Category category) {
        Intent intent = new Intent(this, CategoryActivity.class);
        // The current category becomes the parent of the opened one, so the next screen's title
        // shows this category and its subtitle the chosen child; only one level of ancestry is
        // carried.
        intent.putExtra(PARAM_PARENT_CATEGORY, mCategory);
        intent.putExtra(PARAM_CATEGORY, category);
        startActivity(intent);
    }

    /**
     * Init categories
     */
    private void initCategories() {
        // Null or empty children hide the strip and skip adapter setup.
        if (mCategory.getChildren() == null || mCategory.getChildren().isEmpty()) {
            mBinding.categories.setVisibility(View.GONE);
            return;
        }

        mBinding.categories.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mBinding.categories.setLayoutManager(llm);
        CategoriesAdapter categoriesAdapter = new CategoriesAdapter(mCategory.getChildren(), this);
        mBinding.categories.setAdapter(categoriesAdapter);
        mBinding.categories.addItemDecoration(
                new midevo.alexey.chinacategories.widgets.ItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.space_xsmall)));
        categoriesAdapter.setOnItemClickListener(category -> openCategory(category));
        mBinding.categories.setVisibility(View.VISIBLE);
    }
    //--------------------------------------------------------------
    //endregion


    //region Products
    //--------------------------------------------------------------
    //      Products
    //--------------------------------------------------------------

    /**
     * Search
     *
     * @param page page number
     */
    private void search(final int page) {
        // The page is stored on the form before the URL is built, since getSearchUrl takes its
        // input from mFilterForm.
        mFilterForm.setPage(page);
        // Marks the scroll listener busy and appends a null row at the end; both response
        // callbacks remove the last entry and clear the flag, so the null must still be the final
        // item when they run.
        mScrollListener.setInProgress(true);
        mProducts.add(null);
        mProductAdapter.notifyItemInserted(mProductAdapter.getItemCount() - 1);

        Bundle logEventParams = new Bundle();
        logEventParams.putString("query", mFilterForm.getQuery());
        logEventParams.putString("currency", mFilterForm.getCurrency());
        logEventParams.putString("sort", mFilterForm.getSort());

        // Price bounds are logged only when set, since putDouble takes a primitive and a null
        // bound could not be unboxed.
        if (mFilterForm.getMinPrice() != null) {
            logEventParams.putDouble("min_price", mFilterForm.getMinPrice());
        }

        if (mFilterForm.getMaxPrice() != null) {
            logEventParams.putDouble("max_price", mFilterForm.getMaxPrice());
        }

        logEventParams.putInt("page", mFilterForm.getPage());
        mFirebaseAnalytics.logEvent("search", logEventParams);

        // The response body is parsed into Response and routed to onLoadProducts on success or
        // onErrorLoadProducts on failure.
        com.android.volley.Request request = new GsonRequest<>(
                UrlUtils.getSearchUrl(mFilterForm),
                Response.class,
                null,
                response -> onLoadProducts(response),
                error -> onErrorLoadProducts(error));

        RequestQueue.getInstance(this).addToRequestQueue(request);

        GeneralUtils.hideSoftKeyboard(this);
    }

    /**
     * On load products error
     */
    private void onErrorLoadProducts(VolleyError error) {
        Crashlytics.logException(error);
        Toast.makeText(getApplicationContext(), R.string.msg_error_general, Toast.LENGTH_LONG).show();
        // The trailing null row is dropped, and the busy flag cleared, only when the list is
        // non-empty.
        if (!mProducts.isEmpty() && mProductAdapter.getItemCount() > 0) {
            mProducts.remove(mProducts.size() - 1);
            mProductAdapter.notifyItemRemoved(mProductAdapter.getItemCount() - 1);
            mScrollListener.setInProgress(false);
        }
    }

    /**
     * On load products success
     */
    private void onLoadProducts(Response response) {
        // Returns without change if the form was never created.
        if (mFilterForm == null) return;

        // Marks the end once the requested page exceeds the server's page count: with 4 pages, a
        // request for page 5 sets it but page 4 does not.
        if (mFilterForm.getPage() > response.getCountPages()) {
            mScrollListener.setIsLastPage(true);
        }

        // Removes the loading null before adding results; curSize is read afterwards so the
        // inserted range starts right after the real items, e.g. 20 products plus the null leave
        // 20, and new items are inserted from position 20.
        if (!mProducts.isEmpty() && mProductAdapter.getItemCount() > 0) {
            mProducts.remove(mProducts.size() - 1);
            mProductAdapter.notifyItemRemoved(mProductAdapter.getItemCount() - 1);
            mScrollListener.setInProgress(false);
        }

        int curSize = mProductAdapter.getItemCount();
        mProducts.addAll(response.getProducts());
        mProductAdapter.notifyItemRangeInserted(curSize, response.getProducts().size());

        // The empty view appears only when the first page returned nothing; an empty later page
        // keeps the list visible.
        if (mProducts.isEmpty() && mFilterForm.getPage() == 1) {
            mBinding.empty.setVisibility(View.VISIBLE);
            mBinding.products.setVisibility(View.GONE);
        } else {
            mBinding.empty.setVisibility(View.GONE);
            mBinding.products.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Open product activity
     *
     * @param product Product
     */
    private void openProduct(Product product) {
        Intent intent = new Intent(this, ProductActivity.class);
        // The product travels in the intent under the key "product".
        intent.putExtra("product", product);
        startActivity(intent);
    }

    /**
     * Init ads
     */
    private void initAds() {
        // Loads the navigation-drawer ad through the base activity's adsManager and places it in
        // the drawer's ad container once it has loaded.
        adsManager.initAd(AdsManager.Place.NAVIGATION_DRAWER, new AdListener() {
            @Override
            public void onAdLoaded(Object ad) {
                adsManager.displayAd(AdsManager.Place.NAVIGATION_DRAWER, mBinding.rightDrawer.adNavigationDrawer);
            }
        });
    }
    //--------------------------------------------------------------

}

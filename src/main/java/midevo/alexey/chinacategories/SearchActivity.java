/*
 * Shows paged product search results for a query passed in the launching intent, with a right-hand
 * drawer for changing the query, price bounds, sort order and currency. onCreate builds a
 * FilterForm from the intent and the saved currency, then sets up the toolbar, the RecyclerView
 * with its linear and grid layout managers, and an endless scroll listener. Each search(page) call
 * appends a null placeholder row, logs an analytics event and queues a Volley request built from
 * the form. onLoadProducts then removes that placeholder and appends the returned page. mProducts
 * is shared with ProductsAdapter, so every change to it is followed by a matching notify call.
 */
package midevo.alexey.chinacategories;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.adapters.ProductsAdapter;
import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.databinding.ActivitySearchBinding;
import midevo.alexey.chinacategories.forms.FilterForm;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.models.api.Response;
import midevo.alexey.chinacategories.utils.EndlessRecyclerViewScrollListener;
import midevo.alexey.chinacategories.utils.GeneralUtils;
import midevo.alexey.chinacategories.utils.GridViewUtils;
import midevo.alexey.chinacategories.utils.UrlUtils;
import midevo.alexey.chinacategories.volley.GsonRequest;
import midevo.alexey.chinacategories.volley.RequestQueue;
import midevo.alexey.chinacategories.widgets.ItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseAppCompatActivity {
    /**
     * Intent extra keys read as doubles in initFilterForm; a missing value or one of 0 or less
     * leaves that bound unset.
     */
    public static String ARG_PRICE_MIN = "price_min";
    public static String ARG_PRICE_MAX = "price_max";
    private ActivitySearchBinding mBinding;
    private ProductsAdapter mProductAdapter;
    private FilterForm mFilterForm;
    private ActionBar mActionBar;
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * Passed by reference to ProductsAdapter, so edits here are what the list shows. A null entry
     * is the loading placeholder that search adds and onLoadProducts removes.
     */
    private List<Product> mProducts = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    private Map<String, String> mCurrencies;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Number of items between full-width rows in grid mode: ten rows of cells. With 3 columns this
     * is 30.
     */
    private int mGridAdsStep;

    /**
     * Static, so every instance of this activity in the process shares it; onClickChangeView reads
     * and flips it, and initSearch sets it back to false with the list layout it shows.
     */
    public static boolean isGrid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mCurrencies = GeneralUtils.getCurrencies();

        // Order matters: initFilterForm must run before initAppBar, because the subtitle formats
        // mFilterForm's query.
        displayAdDialog();
        initFilterForm();
        initAppBar();
        initSearch();
        initAds();
    }

    private void initAds() {
        // The drawer ad is put into its view only after the listener reports that the ad has
        // loaded.
        adsManager.initAd(AdsManager.Place.NAVIGATION_DRAWER, new AdListener() {
            @Override
            public void onAdLoaded(Object ad) {
                adsManager.displayAd(
                        AdsManager.Place.NAVIGATION_DRAWER,
                        mBinding.rightDrawer.adNavigationDrawer
                );
            }
        });
    }

    private void displayAdDialog() {
        // The dialog opens only when adsManager already holds an ad for SEARCH_DIALOG; otherwise
        // nothing is shown.
        if (adsManager.getAd(AdsManager.Place.SEARCH_DIALOG) != null) {
            new AdSearchDialogFragment().show(getSupportFragmentManager(), "AdSearchDialogFragment");
        }
    }

    /**
     * Search
     */
    private void initSearch() {
        final int countColumns = GridViewUtils.calculateNoOfColumns(this);
        this.mGridAdsStep = (countColumns * 10);

        this.mGridLayoutManager = new GridLayoutManager(this, countColumns);
        this.mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every mGridAdsStep-th position except 0 takes the full row width. With 3 columns
                // the step is 30, so positions 30 and 60 span 3 columns and all others span 1.
                return position != 0 && position % mGridAdsStep == 0 ? countColumns : 1;
            }
        });

        this.mLinearLayoutManager = new LinearLayoutManager(this);

        mScrollListener = new EndlessRecyclerViewScrollListener(this.mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                search(currentPage);
            }
        };

        mBinding.products.setLayoutManager(this.mLinearLayoutManager);
        isGrid = false;
        mBinding.products.addItemDecoration(
                new ItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.space_xsmall)
                )
        );
        mProductAdapter = new ProductsAdapter(mProducts, false);
        mBinding.products.setAdapter(mProductAdapter);
        mProductAdapter.setOnItemClickListener(product -> openProduct(product));
        mBinding.products.addOnScrollListener(mScrollListener);
    }

    private void search(int page) {
        // The page is stored on the form first because both the analytics params and
        // UrlUtils.getSearchUrl read it from there.
        mFilterForm.setPage(page);
        // Marks a load in progress so the scroll listener does not request another page;
        // onLoadProducts clears it after a response arrives.
        mScrollListener.setInProgress(true);
        this.mProducts.add(null);
        // After the add, getItemCount() - 1 is the placeholder's position, provided the adapter
        // count follows mProducts.
        this.mProductAdapter.notifyItemInserted(this.mProductAdapter.getItemCount() - 1);

        Bundle params = new Bundle();
        params.putString("query", mFilterForm.getQuery());
        params.putString("currency", mFilterForm.getCurrency());

        // Sort and price bounds are optional and are logged only when the form holds a non-null
        // value.
        if (mFilterForm.getSort() != null) {
            params.putString("sort", mFilterForm.getSort());
        }

        if (mFilterForm.getMinPrice() != null) {
            params.putDouble("min_price", mFilterForm.getMinPrice());
        }

        if (mFilterForm.getMaxPrice() != null) {
            params.putDouble("max_price", mFilterForm.getMaxPrice());
        }

        params.putInt("page", mFilterForm.getPage());
        mFirebaseAnalytics.logEvent("search", params);

        // The response JSON is parsed into Response; success goes to onLoadProducts and failure to
        // onErrorLoadProducts.
        RequestQueue.getInstance(this).addToRequestQueue(new GsonRequest<>(
                UrlUtils.getSearchUrl(mFilterForm),
                Response.class,
                null,
                response -> onLoadProducts(response),
                error -> onErrorLoadProducts(error))
        );

        GeneralUtils.hideSoftKeyboard(this);
    }

    /**
     * Called with the toggle button, which must be an ImageView for the cast. It swaps the layout
     * manager and re-initialises the scroll listener so its position checks use the active
     * manager. It also switches the adapter's ad step: 10 in list mode and mGridAdsStep in grid
     * mode. The icon shown is the one for the other mode.
     */
    public void onClickChangeView(final View view) {
        if (isGrid) {
            mBinding.products.setLayoutManager(this.mLinearLayoutManager);
            mScrollListener.init(this.mLinearLayoutManager);
            this.mProductAdapter.setIsGrid(false);
            this.mProductAdapter.setAdsStep(10);
            ((ImageView) view).setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_apps_black_24dp, null));
            isGrid = false;
        } else {
            mBinding.products.setLayoutManager(this.mGridLayoutManager);
            mScrollListener.init(this.mGridLayoutManager);
            this.mProductAdapter.setIsGrid(true);
            this.mProductAdapter.setAdsStep(this.mGridAdsStep);
            ((ImageView) view).setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_headline_black_24dp, null));
            isGrid = true;
        }
    }

    /**
     * Helpers
     */
    private void initAppBar() {
        setSupportActionBar(mBinding.toolbar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle(R.string.activity_search_title);
            initAppBarSubtitle();
        }
        mBinding.btnFilter.setOnClickListener(v -> mBinding.drawerLayout.openDrawer(Gravity.END));
    }

    private void initAppBarSubtitle() {
        // The subtitle is set only when the formatted string is non-empty; otherwise any earlier
        // subtitle stays.
        if (mActionBar != null && !getString(R.string.activity_search_subtitle, mFilterForm.getQuery()).isEmpty()) {
            mActionBar.setSubtitle(getString(R.string.activity_search_subtitle, mFilterForm.getQuery()));
        }
    }

    private void initFilterForm() {
        // Falls back to USD when no currency preference has been stored.
        String currency = this.mSharedPreferences.getString(SettingsFragment.PREF_CURRENCY, "USD");

        this.mFilterForm = new FilterForm();
        this.mFilterForm.setPage(1);
        this.mFilterForm.setReferrer(FilterForm.Referrer.SEARCH);
        this.mFilterForm.setQuery(getIntent().getStringExtra(SearchManager.QUERY));
        this.mFilterForm.setCurrency(currency);
        // getDoubleExtra defaults to 0, so a missing extra fails the > 0 test and the form's bound
        // stays unset; search then leaves that parameter out.
        double minPrice = getIntent().getDoubleExtra(ARG_PRICE_MIN, 0);
        if (minPrice > 0) {
            this.mFilterForm.setMinPrice(minPrice);
        }
        double maxPrice = getIntent().getDoubleExtra(ARG_PRICE_MAX, 0);
        if (maxPrice > 0) {
            this.mFilterForm.setMaxPrice(maxPrice);
        }
        mBinding.setFilter(this.mFilterForm);

        // Codes and display names come from the same map. The spinner position of a name matches
        // the index of its code only because the map's key and value views iterate in the same
        // order.
        List<String> currencyCodes = new ArrayList<>(mCurrencies.keySet());
        List<String> currencyNames = new ArrayList<>(mCurrencies.values());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currencyNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.rightDrawer.filterCurrency.setAdapter(dataAdapter);
        mBinding.rightDrawer.filterCurrency.setSelection(currencyCodes.indexOf(currency));

        // The drawer button and the keyboard search action both submit the form; returning true
        // marks the search action as handled.
        mBinding.rightDrawer.filterBtnSearch.setOnClickListener(v -> submitFilterForm());
        mBinding.rightDrawer.filterQuery.setOnEditorActionListener(
                (textView, action, keyEvent) -> {
                    if (action == EditorInfo.IME_ACTION_SEARCH) {
                        submitFilterForm();
                        return true;
                    }
                    return false;
                }
        );
        mBinding.rightDrawer.filterMinPrice.setOnEditorActionListener(
                (textView, action, keyEvent) -> {
                    if (action == EditorInfo.IME_ACTION_SEARCH) {
                        submitFilterForm();
                        return true;
                    }
                    return false;
                }
        );
        mBinding.rightDrawer.filterMaxPrice.setOnEditorActionListener(
                (textView, action, keyEvent) -> {
                    if (action == EditorInfo.IME_ACTION_SEARCH) {
                        submitFilterForm();
                        return true;
                    }
                    return false;
                }
        );
        // The sort spinner in the main layout is copied into the drawer's sort spinner before
        // submitting, because FilterForm.bind reads its values from the drawer.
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

    private void submitFilterForm() {
        // Copies the drawer inputs into mFilterForm, mapping the chosen sort and currency through
        // the sort_by_values array and mCurrencies.
        this.mFilterForm.bind(mBinding.rightDrawer, getResources().obtainTypedArray(R.array.sort_by_values), mCurrencies);

        // The chosen currency is saved as the preference that initFilterForm and SettingsFragment
        // read.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(SettingsFragment.PREF_CURRENCY, mFilterForm.getCurrency()).apply();
        // A new filter always restarts at page 1, on an emptied list with paging reset.
        mProducts.clear();
        mProductAdapter.notifyDataSetChanged();
        mScrollListener.init(mScrollListener.getLayoutManager());
        search(1);
        mBinding.drawerLayout.closeDrawer(Gravity.END);
        initAppBarSubtitle();
    }

    /**
     * Handlers
     */
    private void onErrorLoadProducts(VolleyError volleyError) {
        // The exception is sent to Crashlytics and the user sees a generic error toast. The
        // placeholder that search added is removed and the in-progress flag cleared, as on success.
        Crashlytics.logException(volleyError);
        Toast.makeText(getApplicationContext(), R.string.msg_error_general, Toast.LENGTH_LONG).show();
        if (!mProducts.isEmpty() && mProductAdapter.getItemCount() > 0) {
            mProducts.remove(mProducts.size() - 1);
            mProductAdapter.notifyItemRemoved(mProductAdapter.getItemCount() - 1);
            mScrollListener.setInProgress(false);
        }
    }

    private void onLoadProducts(Response response) {
        // Marks the last page only once the requested page is past the reported count. With
        // countPages 3, page 4 sets it, while page 3 does not.
        if (mFilterForm.getPage() > response.getCountPages()) {
            mScrollListener.setIsLastPage(true);
        }

        // Removes the trailing placeholder that search added and clears the in-progress flag. The
        // guard avoids an index error when the list is empty.
        if (!mProducts.isEmpty() && mProductAdapter.getItemCount() > 0) {
            mProducts.remove(mProducts.size() - 1);
            mProductAdapter.notifyItemRemoved(mProductAdapter.getItemCount() - 1);
            mScrollListener.setInProgress(false);
        }

        // The offset is read after the placeholder is removed, so new rows start where it was.
        // With 20 products plus a placeholder, removal leaves 20 items, and a page of 20 is
        // inserted at positions 20 to 39.
        final int itemsOffset = mProductAdapter.getItemCount();
        mProducts.addAll(response.getProducts());
        mProductAdapter.notifyItemRangeInserted(itemsOffset, response.getProducts().size());

        // The empty view appears only when page 1 returned nothing; later empty pages keep the
        // list visible.
        if (mProducts.isEmpty() && mFilterForm.getPage() == 1) {
            mBinding.empty.setVisibility(View.VISIBLE);
            mBinding.products.setVisibility(View.GONE);
        } else {
            mBinding.empty.setVisibility(View.GONE);
            mBinding.products.setVisibility(View.VISIBLE);
        }
    }

    private void openProduct(Product model) {
        Intent intent = new Intent(this, ProductActivity.class);
        // Sending the model as an intent extra requires Product to be Parcelable or Serializable.
        intent.putExtra("product", model);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes this activity instead of building an up-navigation intent.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Builds the app's home screen and routes the user from it to the other screens. onCreate binds
 * activity_main, sets the toolbar and navigation drawer, loads the default shared preferences and
 * then fills the page in a fixed order: search form, ads, categories, newest and popular.
 * Categories come straight from the stored settings, while newest and popular arrive later through
 * network requests whose callbacks reveal their sections only when products come back. Searches,
 * item clicks, "view all" labels and drawer items all start other activities, carrying the query,
 * prices, product or category as intent extras.
 */
package midevo.alexey.chinacategories;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.adapters.CategoriesListAdapter;
import midevo.alexey.chinacategories.adapters.ProductsAdapter;
import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.databinding.ActivityMainBinding;
import midevo.alexey.chinacategories.forms.FilterForm;
import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.models.api.Response;
import midevo.alexey.chinacategories.models.api.Settings;
import midevo.alexey.chinacategories.utils.GeneralUtils;
import midevo.alexey.chinacategories.utils.GridViewUtils;
import midevo.alexey.chinacategories.utils.SettingsUtils;
import midevo.alexey.chinacategories.volley.GsonRequest;
import midevo.alexey.chinacategories.volley.RequestQueue;
import midevo.alexey.chinacategories.widgets.ExpandableHeightGridView;
import midevo.alexey.chinacategories.widgets.ItemDecoration;

import java.util.List;

public class MainActivity extends BaseAppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  /**
   * Set first in onCreate; every init method and network callback reaches its views through this
   * binding.
   */
  private ActivityMainBinding mBinding;
  private SharedPreferences   mSharedPreferences;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the init calls below, since they all read views from the returned binding.
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    initActionBar();
    initNavigationDrawer();
    // Has to be loaded before initHomepage, because initNewest and initPopular read
    // "pref_currency" from it while building their URLs.
    mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    initHomepage(SettingsUtils.getSettings(this));
  }

  private void initActionBar() {
    setSupportActionBar(mBinding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.app_name);
    }
  }

  private void initNavigationDrawer() {
    ActionBarDrawerToggle toggle =
        new ActionBarDrawerToggle(this, mBinding.drawerLayout, mBinding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    mBinding.drawerLayout.addDrawerListener(toggle);
    // Brings the toolbar's drawer indicator in line with the drawer's current open or closed
    // state.
    toggle.syncState();
    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
  }

  /**
   * Categories are shown at once from the given settings, but newest and popular appear only when
   * their requests answer, in whichever order the responses arrive.
   */
  private void initHomepage(Settings settings) {
    // Search form.
    initSearchForm();

    // Advertisement.
    initAds();

    // Categories.
    initCategories(settings.getCategories());

    // Newest.
    initNewest();

    // Popular.
    initPopular();
  }

  private void initSearchForm() {
    // Fires on both gaining and losing focus. The getAd null check makes the search dialog ad
    // initialise only the first time, not on every focus change.
    mBinding.homeSearchForm.filterQuery.setOnFocusChangeListener((view, hasFocus) -> {
      if (adsManager.getAd(AdsManager.Place.SEARCH_DIALOG) == null) {
        this.adsManager.initAd(AdsManager.Place.SEARCH_DIALOG, new AdListener<>());
      }
    });
    // The query and both price fields share one rule: the keyboard's search action runs search and
    // consumes the event, while any other action returns false so default handling still runs.
    mBinding.homeSearchForm.filterQuery.setOnEditorActionListener((textView, id, keyEvent) -> {
      if (id == EditorInfo.IME_ACTION_SEARCH) {
        search();
        return true;
      }
      return false;
    });
    mBinding.homeSearchForm.filterMinPrice.setOnEditorActionListener((textView, id, keyEvent) -> {
      if (id == EditorInfo.IME_ACTION_SEARCH) {
        search();
        return true;
      }
      return false;
    });
    mBinding.homeSearchForm.filterMaxPrice.setOnEditorActionListener((textView, id, keyEvent) -> {
      if (id == EditorInfo.IME_ACTION_SEARCH) {
        search();
        return true;
      }
      return false;
    });
    mBinding.homeSearchForm.filterBtnSearch.setOnClickListener(view -> search());
  }

  /**
   * The query is always put into the intent, even when it is empty, whereas each price is added
   * only when it parses.
   */
  private void search() {
    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
    // Keyword.
    intent.putExtra("query",
        mBinding.homeSearchForm.filterQuery.getText().toString());
    // Minimum price.
    // An empty field, or text that is no number such as "." or "-", is left out of the intent.
    Double filterMinPrice = FilterForm.parsePrice(mBinding.homeSearchForm.filterMinPrice.getText().toString());
    if (filterMinPrice != null) {
      intent
          .putExtra(SearchActivity.ARG_PRICE_MIN, filterMinPrice.doubleValue());
    }
    // Maximum price.
    Double filterMaxPrice = FilterForm.parsePrice(mBinding.homeSearchForm.filterMaxPrice.getText().toString());
    if (filterMaxPrice != null) {
      intent
          .putExtra(SearchActivity.ARG_PRICE_MAX, filterMaxPrice.doubleValue());
    }
    // Hides the keyboard opened by the search fields before the search screen starts.
    GeneralUtils.hideSoftKeyboard(MainActivity.this);
    startActivity(intent);
  }

  /**
   * HOME_TOP is displayed at once, but the other ads form a chain: each onAdComplete displays its
   * own ad and only then initialises the next one, in the order HOME_CENTER, HOME_CENTER_2,
   * HOME_BOTTOM, PRODUCT_LIST. If one never completes, none after it is loaded.
   */
  private void initAds() {
    adsManager.displayAd(AdsManager.Place.HOME_TOP, mBinding.adHomeTop);
    adsManager.initAd(AdsManager.Place.HOME_CENTER, new AdListener() {
      @Override
      public void onAdComplete() {
        adsManager.displayAd(AdsManager.Place.HOME_CENTER, mBinding.adHomeCenter);
        adsManager.initAd(AdsManager.Place.HOME_CENTER_2, new AdListener() {
          @Override
          public void onAdComplete() {
            adsManager.displayAd(AdsManager.Place.HOME_CENTER_2, mBinding.adHomeCenter2);
            adsManager.initAd(AdsManager.Place.HOME_BOTTOM, new AdListener() {
              @Override
              public void onAdComplete() {
                adsManager.displayAd(AdsManager.Place.HOME_BOTTOM, mBinding.adHomeBottom);
                // PRODUCT_LIST is only initialised here and is not displayed on this screen.
                adsManager.initAd(AdsManager.Place.PRODUCT_LIST, new AdListener<>());
              }
            });
          }
        });
      }
    });
  }



  private void initCategories(List<Category> categories) {
    // An empty list shows a general error toast; the section is made visible only in the other
    // branch.
    if (categories.isEmpty()) {
      Toast.makeText(getApplicationContext(), R.string.msg_error_general, Toast.LENGTH_LONG).show();
    } else {
      // Section name.
      mBinding.sectionCategories.label
          .setText(R.string.home_section_categories);
      mBinding.sectionCategories.getRoot().setVisibility(View.VISIBLE);
      final ExpandableHeightGridView grid = mBinding.sectionCategories.grid;
      grid.setExpanded(true);
      final CategoriesListAdapter adapter = new CategoriesListAdapter(categories, this);
      grid.setAdapter(adapter);
      // The clicked position is turned back into its Category through the adapter before the
      // category screen opens.
      grid.setOnItemClickListener((adapterView, view, position, id) -> openCategory(adapter.getItem(position)));
      mBinding.sectionCategories.sectionName
          .setOnClickListener(v -> startActivity(new Intent(v.getContext(), CategoriesActivity.class)));
    }
  }

  private void initNewest() {
    // The page size comes from Constants.HOME_NEWEST_LIMIT, and the currency comes from the
    // preference, falling back to "USD" when it is unset, so the query ends in currency=USD on a
    // fresh install.
    final String url = Uri.parse(Constants.API_NEWEST_URL).buildUpon()
        .appendQueryParameter("limit", String.valueOf(Constants.HOME_NEWEST_LIMIT))
        .appendQueryParameter("currency",
            mSharedPreferences.getString("pref_currency", "USD"))
        .build().toString();
    final GsonRequest<Response> req =
        new GsonRequest<>(url, Response.class, null,
            response -> onLoadNewest(response),
            error -> onErrorLoadNewest(error));
    // The request goes on the shared queue; its response or error returns through onLoadNewest or
    // onErrorLoadNewest.
    RequestQueue.getInstance(this).addToRequestQueue(req);
  }

  private void initPopular() {
    final String url = Uri.parse(Constants.API_POPULAR_URL).buildUpon()
        .appendQueryParameter("limit", String.valueOf(Constants.HOME_POPULAR_LIMIT))
        .appendQueryParameter("currency",
            mSharedPreferences.getString("pref_currency", "USD"))
        .build().toString();
    final GsonRequest<Response> req =
        new GsonRequest<>(url, Response.class, null,
            response -> onLoadPopular(response),
            error -> onErrorLoadPopular(error));
    RequestQueue.getInstance(this).addToRequestQueue(req);
  }

  private void onLoadNewest(Response response) {
    // Only a non-null, non-empty product list reveals the section; any other response leaves it as
    // the layout sets it.
    if (response != null && response.getProducts() != null && !response.getProducts().isEmpty()) {
      // Section name.
      mBinding.sectionNewest.label
          .setText(R.string.home_section_newest);
      mBinding.sectionNewest.getRoot().setVisibility(View.VISIBLE);
      // Recycler.
      RecyclerView recycler = mBinding.sectionNewest.recycler;
      int columns = GridViewUtils.calculateNoOfColumns(this);
      recycler.addItemDecoration(
          new ItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_xsmall)));
      recycler.setLayoutManager(new GridLayoutManager(this, columns));
      // Turning off nested scrolling lets the enclosing page scroll the list together with the
      // rest of the home screen.
      recycler.setNestedScrollingEnabled(false);
      ProductsAdapter adapter = new ProductsAdapter(response.getProducts(), true);
      adapter.setAdsStep(0);
      recycler.setAdapter(adapter);
      // Set OnItemClickListener.
      adapter.setOnItemClickListener(this::openProduct);
      // View all.
      mBinding.sectionNewest.sectionName.setOnClickListener(v -> startActivity(
          new Intent(v.getContext(), NewestActivity.class)));
    }
  }

  private void onLoadPopular(Response response) {

    if (response != null && response.getProducts() != null && !response.getProducts().isEmpty()) {
      // Section name.
      mBinding.sectionPopular.label
          .setText(R.string.home_section_popular);
      mBinding.sectionPopular.getRoot().setVisibility(View.VISIBLE);
      RecyclerView recycler = mBinding.sectionPopular.recycler;
      // Unlike the newest section's grid, popular products are laid out in a single vertical list.
      recycler.setLayoutManager(new LinearLayoutManager(this));
      recycler.addItemDecoration(new ItemDecoration(
          getResources().getDimensionPixelSize(R.dimen.space_xsmall)));
      recycler.setNestedScrollingEnabled(false);
      ProductsAdapter adapter = new ProductsAdapter(response.getProducts(), false);
      adapter.setAdsStep(0);
      recycler.setAdapter(adapter);
      adapter.setOnItemClickListener(this::openProduct);
      // View all.
      this.mBinding.sectionPopular.sectionName
          .setOnClickListener(v -> startActivity(new Intent(v.getContext(), PopularActivity.class)));
    }
  }

  /**
   * Open product page.
   *
   * @param product Instance of the {@link Product}.
   */
  private void openProduct(Product product) {
    Intent intent = new Intent(this, ProductActivity.class);
    // Passed as the "product" extra, which requires Product to be Parcelable or Serializable for
    // this putExtra call.
    intent.putExtra("product", product);
    startActivity(intent);
  }

  private void onErrorLoadNewest(VolleyError error) {
    // A failed request is only logged: the section stays hidden and no message is shown, unlike
    // onErrorLoadSettings, which also shows a toast.
    Crashlytics.logException(error);
  }

  private void onErrorLoadPopular(VolleyError error) {
    Crashlytics.logException(error);
  }

  /**
   * Open category page.
   *
   * @param category Instance of the {@link Category}.
   */
  private void openCategory(Category category) {
    Intent intent = new Intent(this, CategoryActivity.class);
    intent.putExtra("category", category);
    startActivity(intent);
  }

  private void onErrorLoadSettings(VolleyError error) {
    Crashlytics.logException(error);
    Toast.makeText(getApplicationContext(), R.string.msg_error_general, Toast.LENGTH_LONG).show();
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();

    // An id not matched below starts nothing, but the drawer still closes.
    switch (id) {
      case R.id.nav_categories: {
        startActivity(new Intent(this, CategoriesActivity.class));
        break;
      }
      case R.id.nav_newest: {
        startActivity(new Intent(this, NewestActivity.class));
        break;
      }
      case R.id.nav_popular: {
        startActivity(new Intent(this, PopularActivity.class));
        break;
      }
      case R.id.nav_settings: {
        startActivity(new Intent(this, SettingsActivity.class));
        break;
      }
      case R.id.nav_about: {
        startActivity(new Intent(this, AboutActivity.class));
        break;
      }
    }

    mBinding.drawerLayout.closeDrawer(Gravity.START);

    // Returning false means the navigation view does not mark the tapped item as selected.
    return false;
  }
}

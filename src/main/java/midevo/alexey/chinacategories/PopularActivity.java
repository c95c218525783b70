/*
 * Fetches the catalog's popular products and lists them, opening a product page on tap. The flow
 * matches the newest list: onCreate binds the layout, loads preferences, configures the toolbar
 * and fires the request. The success callback builds the RecyclerView and the error callback only
 * reports to Crashlytics. The binding and preferences fields must be set in onCreate before the
 * request or either callback uses them.
 */
package midevo.alexey.chinacategories;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.adapters.ProductsAdapter;
import midevo.alexey.chinacategories.databinding.ActivityPopularBinding;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.models.api.Response;
import midevo.alexey.chinacategories.volley.GsonRequest;
import midevo.alexey.chinacategories.volley.RequestQueue;

public class PopularActivity extends BaseAppCompatActivity {
    private SharedPreferences mSharedPreferences;
    private ActivityPopularBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_popular);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        initActionBar();
        initPopular();
    }

    private void initActionBar() {
        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.activity_popular_title);
        }
    }

    private void initPopular() {
        // The currency query parameter defaults to USD when no pref_currency is saved. A stored
        // GBP, for instance, produces .../popular?currency=GBP.
        Uri uri = Uri.parse(Constants.API_POPULAR_URL);
        uri = uri.buildUpon()
                .appendQueryParameter("currency", mSharedPreferences.getString("pref_currency", "USD"))
                .build();

        GsonRequest<Response> request = new GsonRequest<>(uri.toString(), Response.class, null,
                this::onLoadProducts,
                this::onErrorLoadProducts);
        // Results come back asynchronously through onLoadProducts or onErrorLoadProducts.
        RequestQueue.getInstance(this).addToRequestQueue(request);
    }

    /**
     * The user gets no message here. The error is only logged.
     */
    private void onErrorLoadProducts(VolleyError error) {
        Crashlytics.logException(error);
    }

    private void onLoadProducts(Response response) {
        // Assumes a non-null product list. When it is empty, the view is hidden and no adapter is
        // created.
        if (response.getProducts().isEmpty()) {
            mBinding.products.setVisibility(View.GONE);
            return;
        }
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.products.setLayoutManager(layoutManager);
        ProductsAdapter adapter = new ProductsAdapter(response.getProducts(), false);
        mBinding.products.setAdapter(adapter);

        // Each tapped row passes its Product on to openProduct.
        adapter.setOnItemClickListener(this::openProduct);
        mBinding.products.setVisibility(View.VISIBLE);
    }

    private void openProduct(Product product) {
        Intent intent = new Intent(this, ProductActivity.class);
        // The extra key must match the one ProductActivity uses when it calls getSerializable.
        intent.putExtra(ProductActivity.PARAM_PRODUCT, product);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation just closes this screen rather than building a new back stack.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a list of the newest products fetched from the catalog service, and opens a product page
 * when one is tapped. onCreate inflates the layout through data binding, reads the default shared
 * preferences, sets up the toolbar and then starts the request. The response arrives
 * asynchronously in onLoadProducts, which fills the RecyclerView. Failures go only to Crashlytics.
 * Both fields are set in onCreate before any other method reads them.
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
import midevo.alexey.chinacategories.databinding.ActivityNewestBinding;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.models.api.Response;
import midevo.alexey.chinacategories.volley.GsonRequest;
import midevo.alexey.chinacategories.volley.RequestQueue;

public class NewestActivity extends BaseAppCompatActivity {
    private SharedPreferences mSharedPreferences;
    private ActivityNewestBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_newest);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        initActionBar();
        initNewest();
    }

    private void initActionBar() {
        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.activity_newest_title);
        }
    }

    private void initNewest() {
        // The preferred currency is added as a query parameter and falls back to USD when
        // pref_currency has never been stored. For example, a stored value of EUR yields
        // .../newest?currency=EUR.
        Uri uri = Uri.parse(Constants.API_NEWEST_URL);
        uri = uri.buildUpon()
                .appendQueryParameter("currency", mSharedPreferences.getString("pref_currency", "USD"))
                .build();

        GsonRequest<Response> request = new GsonRequest<>(uri.toString(), Response.class, null,
                this::onLoadProducts,
                this::onErrorLoadProducts);
        // The request runs in the background, and its result is delivered back to one of the two
        // method references above.
        RequestQueue.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Nothing is shown to the user on failure, so the list keeps whatever state the layout gave
     * it.
     */
    private void onErrorLoadProducts(VolleyError error) {
        Crashlytics.logException(error);
    }

    private void onLoadProducts(Response response) {
        // Expects getProducts() to be a non-null list. An empty list hides the list view and
        // returns before any layout manager or adapter is attached.
        if (response.getProducts().isEmpty()) {
            mBinding.products.setVisibility(View.GONE);
            return;
        }
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.products.setLayoutManager(layoutManager);
        ProductsAdapter adapter = new ProductsAdapter(response.getProducts(), false);
        mBinding.products.setAdapter(adapter);

        // Tapping a row hands that row's Product to openProduct.
        adapter.setOnItemClickListener(this::openProduct);
        mBinding.products.setVisibility(View.VISIBLE);
    }

    private void openProduct(Product product) {
        Intent intent = new Intent(this, ProductActivity.class);
        // The Product travels as a Serializable extra under the key that ProductActivity reads
        // back with getSerializable.
        intent.putExtra(ProductActivity.PARAM_PRODUCT, product);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow only finishes, which returns to whatever activity started
            // this one.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

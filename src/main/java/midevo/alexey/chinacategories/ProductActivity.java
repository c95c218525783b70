/*
 * Displays one product's web page inside an in-app WebView, with the product name as the toolbar
 * title and a menu action that opens the same page in an external browser. The Product arrives
 * serialized in the launching intent under PARAM_PRODUCT. onCreate reads it before initActionBar
 * and initWebView, since both depend on it. A missing extras bundle ends the activity at once and
 * is reported to Crashlytics. A custom WebViewClient shows or hides a progress bar as pages load.
 */
package midevo.alexey.chinacategories;

import android.annotation.TargetApi;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.databinding.ActivityProductBinding;
import midevo.alexey.chinacategories.models.api.Product;

public class ProductActivity extends BaseAppCompatActivity {
    /**
     * Intent extra key shared with the list activities that start this screen.
     */
    public static final String PARAM_PRODUCT = "product";
    private static final String TAG = "ProductActivity";
    private Product mProduct;
    private ActivityProductBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_product);

        // Without extras there is nothing to show, so the activity logs a synthetic exception and
        // closes. The return keeps the rest of onCreate from running.
        if(getIntent().getExtras() == null){
            Crashlytics.logException(new NullPointerException("Extras are NULL"));
            finish();
            return;
        }

        // The cast only succeeds when the extra was stored as a Product.
        mProduct = (Product) getIntent().getExtras().getSerializable(PARAM_PRODUCT);

        initActionBar();
        initWebView();
    }

    private void initWebView() {
        try {
            final WebView webView = mBinding.webView;
            final ProgressBar progressBar = mBinding.progress;
            // The final locals let the anonymous client toggle the progress bar directly.
            mBinding.webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The bar is shown at every page start and hidden again on finish or on a load
                    // error.
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Both overloads funnel into handleUri: this string form for older platforms,
                    // the request form below for API 24 and up. Link handling is therefore the
                    // same on every version.
                    return handleUri(view, Uri.parse(url));
                }
        
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return handleUri(view, request.getUrl());
                }

                private boolean handleUri(WebView view, Uri uri) {
                    // Loads the target in this same WebView and returns false, so tapped links
                    // stay inside the app instead of being handed to another application.
                    view.loadUrl(uri.toString());
                    return false;
                }
            });

            WebSettings webSettings = webView.getSettings();
            // JavaScript, DOM storage and database storage are enabled for pages that
            // depend on scripts and local storage. Load-with-overview and wide viewport together
            // scale the page to the screen width.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            mBinding.webView.loadUrl(mProduct.getUrl());
        }
        catch (Exception e){
            // Any failure during setup is logged along with the product URL. The user sees no
            // message and the WebView is left as it was.
            Crashlytics.log(Log.ERROR, TAG, "Cannot init webview " + mProduct.getUrl());
            Crashlytics.logException(e);
        }
    }

    private void initActionBar() {
        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title comes from the product, so mProduct must already be assigned when this
            // runs.
            actionBar.setTitle(mProduct.getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.product, menu);
        // The inflated menu is passed to initSearchInput. Returning true makes the menu visible.
        initSearchInput(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.openInBrowser:
                try {
                    // Opens the product URL with ACTION_VIEW. If no installed app can handle it,
                    // startActivity throws, and the catch shows a generic error toast and logs the
                    // URL and the exception.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mProduct.getUrl()));
                    startActivity(intent);
                }
                catch (Exception e){
                    Toast.makeText(this, R.string.msg_error_general, Toast.LENGTH_SHORT).show();
                    Crashlytics.log("Can not open url: " + mProduct.getUrl());
                    Crashlytics.logException(e);
                }
                // The item counts as handled even when opening the browser failed.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

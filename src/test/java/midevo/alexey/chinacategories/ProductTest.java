/*
 * Checks the product page and how a product row formats its data. The page shows the product from
 * its intent extra, loads its URL in a web view, and hands that URL to a browser from the menu;
 * without the extra it finishes. Rows are built through the adapter's own create and bind calls,
 * and text() reports a hidden field as "gone" so that visibility and content can be compared in
 * one assertion. The final tests cover name translation under a non-English locale, including a
 * network failure, and the ad that replaces the tenth row.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import midevo.alexey.chinacategories.adapters.ProductsAdapter;
import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.models.api.Product;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The product page and the product rows of every list. */
public class ProductTest extends AppTest {
    /**
     * Built to hit the formatting edges: a padded name, a rating above 5, more than 1000 reviews,
     * zero shipping and an old price.
     */
    private static final Product KNIVES = new Gson().fromJson("{\"name\": \" Home kitchen knife set \", "
            + "\"url\": \"http://shop.pricelist.example/item/1\", \"price\": 24.99, \"oldPrice\": 39.99, "
            + "\"currency\": \"USD\", \"starRating\": 6.3, \"totalOrders\": 5120, \"reviewCount\": 1342, "
            + "\"shippingCost\": 0, \"store\": \"Sunny Home Store\"}", Product.class);
    /**
     * The opposite edges: no old price, zero rating and orders, a review count under 1000 and a
     * paid shipping cost.
     */
    private static final Product PAN = new Gson().fromJson("{\"name\": \"Kitchen pan\", \"price\": 12.5, "
            + "\"currency\": \"USD\", \"starRating\": 0, \"totalOrders\": 0, \"reviewCount\": 410, "
            + "\"shippingCost\": 1.99, \"store\": \"Pans\"}", Product.class);

    @Test
    public void productPageShowsTheProductAndOpensItInABrowser() throws Exception {
        installApp(null);
        ProductActivity screen = launch(ProductActivity.class,
                new Intent(context, ProductActivity.class).putExtra(ProductActivity.PARAM_PRODUCT, KNIVES));
        // The action bar title and the web view's last loaded URL both come from the product
        // passed in the extra.
        assertEquals(KNIVES.getName(), screen.getSupportActionBar().getTitle());
        assertEquals(KNIVES.getUrl(), shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());

        shadowOf(screen).clickMenuItem(R.id.openInBrowser);
        Intent browser = started(screen);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(KNIVES.getUrl()), browser.getData());

        // With activity checking on, Robolectric throws when no activity can handle an intent, so
        // the second browser request fails and the screen falls back to the general error toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        shadowOf(screen).clickMenuItem(R.id.openInBrowser);
        assertEquals(context.getString(R.string.msg_error_general), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productPageWithoutExtrasCloses() throws Exception {
        installApp(null);
        // With no product extra, the screen finishes during launch.
        assertTrue(launch(ProductActivity.class).isFinishing());
    }

    /**
     * Builds a row the way a RecyclerView would: it creates a holder for the position's view type,
     * then binds the data into it.
     */
    private static View row(ProductsAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * A hidden view returns "gone" in place of its text, so one assertion covers both visibility
     * and content.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "gone";
    }

    @Test
    public void rowsFormatPricesRatingOrdersReviewsShippingAndShop() {
        ProductsAdapter adapter = new ProductsAdapter(Arrays.asList(KNIVES, PAN), false);
        View knives = row(adapter, 0);
        // The surrounding spaces in the name are trimmed.
        assertEquals("Home kitchen knife set", text(knives, R.id.name));
        assertEquals("$24.99", text(knives, R.id.price));
        assertEquals("$39.99", text(knives, R.id.old_price));
        // The old price is drawn struck through.
        assertTrue((((TextView) knives.findViewById(R.id.old_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // A rating of 6.3 is shown as 5.00, the top of the scale.
        assertEquals("5.00", text(knives, R.id.rating_value));
        assertEquals(context.getString(R.string.product_list_total_orders, 5120), text(knives, R.id.total_orders));
        assertEquals("1000 reviews and more are hidden", "gone", text(knives, R.id.reviews_count));
        // A shipping cost of 0 shows the free-shipping text and no price.
        assertEquals(context.getString(R.string.product_list_free_shipping), text(knives, R.id.shipping_cost));
        // The shop name is lower-cased inside the string resource.
        assertEquals(context.getString(R.string.product_list_shop, "sunny home store"), text(knives, R.id.shop));
        assertEquals("English needs no translation", View.GONE, knives.findViewById(R.id.btn_translate_name).getVisibility());

        View pan = row(adapter, 1);
        assertEquals("gone", text(pan, R.id.old_price));
        // With a rating of 0 the whole rating block is hidden, and with 0 orders the order count
        // is hidden too.
        assertEquals(View.GONE, pan.findViewById(R.id.rating_container).getVisibility());
        assertEquals("gone", text(pan, R.id.total_orders));
        assertEquals(context.getString(R.string.product_list_count_reviews, 410), text(pan, R.id.reviews_count));
        assertEquals(context.getString(R.string.product_list_shipping_cost, "$1.99"), text(pan, R.id.shipping_cost));
    }

    @Test
    public void aNonEnglishLocaleTranslatesTheNameOrShowsTheError() throws Exception {
        // The translate button appears only when the default language is not English, so the
        // locale is set before the adapter binds its rows.
        Locale.setDefault(new Locale("ru", "RU"));
        ProductsAdapter adapter = new ProductsAdapter(Arrays.asList(KNIVES, PAN), false);
        View knives = row(adapter, 0);
        knives.findViewById(R.id.btn_translate_name).performClick();
        TextView translated = knives.findViewById(R.id.name_translated);
        // The translation arrives asynchronously; when it is shown, the progress indicator must
        // already be hidden.
        waitFor(() -> translated.getVisibility() == View.VISIBLE);
        assertTrue(translated.getText().toString(), translated.getText().toString().contains("кухн"));
        assertEquals(View.GONE, knives.findViewById(R.id.translated_name_progress).getVisibility());

        // Requests now go to a closed port, so the second translation fails, and the same text
        // view shows the general error message.
        proxyTo(LaunchTest.closedPort());
        View pan = row(adapter, 1);
        pan.findViewById(R.id.btn_translate_name).performClick();
        TextView error = pan.findViewById(R.id.name_translated);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.msg_error_general), error.getText().toString());
    }

    @Test
    public void everyTenthRowShowsTheListAd() throws Exception {
        installApp(null);
        AdsManager ads = AdsManagerFactory.getAdsManager(context);
        // The list ad has to be loaded before the adapter binds, or the ad row would have no
        // content to show.
        ads.initAd(AdsManager.Place.PRODUCT_LIST, new AdListener<>());
        waitFor(() -> ads.getAd(AdsManager.Place.PRODUCT_LIST) != null);
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            products.add(PAN);
        }
        // With 11 products, position 10 is an ad row, because a product still follows it.
        View ad = row(new ProductsAdapter(products, false), 10);
        assertTrue(texts(ad).toString(), texts(ad).toString().contains("0000000005"));
    }
}

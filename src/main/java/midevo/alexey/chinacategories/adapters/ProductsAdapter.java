/*
 * Feeds a RecyclerView with products in list or grid form, an ad slot at every adsStep-th
 * position, and a progress row wherever the product list holds null. Each adapter position is
 * mapped to a product index by getRealPosition, which getItemViewType, binding and clicks all go
 * through, while getItemCount adds the ad slots on top of the product count. Binding a product row
 * runs one setUp helper per field; most return early when the layout lacks that view, so list and
 * grid layouts may carry different fields. Non-English devices also get a per-row button that
 * fetches a translated name through Volley and writes it back only if the row still shows that
 * product.
 */
package midevo.alexey.chinacategories.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.R;
import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.models.api.Product;
import midevo.alexey.chinacategories.models.api.TranslateResponse;
import midevo.alexey.chinacategories.utils.PriceUtils;
import midevo.alexey.chinacategories.utils.UrlUtils;
import midevo.alexey.chinacategories.volley.GsonRequest;
import midevo.alexey.chinacategories.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for products list
 */
public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * code makes onCreateViewHolder throw.
     */
    private final int VIEW_PROGRESS = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_ITEM_GRID = 2;
    private final int VIEW_AD = 3;

    /**
     * Held by reference from the constructor; a null element makes its position a progress row
     * instead of a product row.
     */
    private List<Product> mProducts = new ArrayList<>();
    /**
     * Picks the grid or list product layout and the ad place; holders already created keep their
     * layout, so after setIsGrid the rows must be refreshed for the change to show.
     */
    private boolean mIsGrid;
    private onItemClickListener onItemClickListener;
    /**
     * Ad spacing: 10 puts ads at positions 10, 20, 30 and so on; 0 turns ads off in
     * getItemViewType, getItemCount and getRealPosition.
     */
    private int adsStep = 10;

    public ProductsAdapter(List<Product> products, boolean isGrid) {
        mProducts = products;
        mIsGrid = isGrid;
    }

    /**
     * @param adsStep 0 - do not show ads
     */
    public void setAdsStep(int adsStep) {
        this.adsStep = adsStep;
    }

    public void setIsGrid(boolean grid) {
        this.mIsGrid = grid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row_layout_list, parent, false);
            vh = new ProductViewHolder(v);
        } else if (viewType == VIEW_ITEM_GRID){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row_layout_grid, parent, false);
            vh = new ProductViewHolder(v);
        } else if (viewType == VIEW_PROGRESS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_simple, parent, false);
            vh = new ProgressViewHolder(v);
        } else if (viewType == VIEW_AD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_in_list, parent, false);
            vh = new AdViewHolder(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The null check runs first, so a null product shows the progress row even at a position
        // that would otherwise hold an ad.
        if (mProducts.get(getRealPosition(position)) == null) {
            return VIEW_PROGRESS;
        } else if (position > 0 && adsStep > 0 && (position % adsStep == 0)) {
            return VIEW_AD;
        } else if (mIsGrid){
            return VIEW_ITEM_GRID;
        } else {
            return VIEW_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            // getItem maps the position through getRealPosition, so rows after an ad slot still
            // get the right product.
            Product product = getItem(position);

            if (product != null) {
                setUpImage(productViewHolder.mImage, product);
                setUpName(productViewHolder.mName, product);
                setUpPrice(productViewHolder.mPrice, product);
                setUpOldPrice(productViewHolder.mOldPrice, product);
                setUpRating(productViewHolder.mRatingContainer, productViewHolder.mRating, productViewHolder.mRatingValue, product);
                setUpReviewsCount(productViewHolder.mReviewsCount, product);
                setUpShippingCost(productViewHolder.mShippingCost, product);
                setUpShop(productViewHolder.mShop, product);
                setUpTotalOrders(productViewHolder.mTotalOrders, product);
                setUpTranslateBtn(productViewHolder, product);
            }
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The bar spins without a fixed amount of progress.
            progressViewHolder.progressBar.setIndeterminate(true);
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The ad place follows the current mode, so grid and list screens each get their
            // matching ad; initAd then runs with the list place and a new AdListener on every bind
            // of this slot.
            if (mIsGrid) {
                AdsManagerFactory.getAdsManager(adViewHolder.container.getContext()).displayAd(AdsManager.Place.PRODUCT_GRID, adViewHolder.container);
            } else {
                AdsManagerFactory.getAdsManager(adViewHolder.container.getContext()).displayAd(AdsManager.Place.PRODUCT_LIST, adViewHolder.container);
            }
            AdsManagerFactory.getAdsManager(adViewHolder.container.getContext()).initAd(AdsManager.Place.PRODUCT_LIST, new AdListener<>());
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Extra slots, only when size > step: the first step products fill positions 0 to
        // step - 1, then each ad slot is followed by step - 1 products. For 25 products and step
        // 10, that gives 2 ads and 27 items; 29 products give 3 ads and 32 items. Exactly 10
        // products gives no ad.
        if (mProducts.size() > 0 && adsStep > 0 && mProducts.size() > adsStep) {
            // Integer division: 11 products with step 10 give (11 - 2) / 9 = 1 extra slot and 12
            // items, the ad at position 10 and the last product at 11.
            count = (mProducts.size() - 2) / (adsStep - 1);
        }

        return mProducts.size() + count;
    }

    private Product getItem(int position) {
        return mProducts.get(getRealPosition(position));
    }

    /**
     * Subtracts the ad slots at or before the position: with step 10, position 25 gives 25 - 2 =
     * 23. An ad position maps to the same index as the row just before it, for example 9 and 10
     * both give 9, which is the index getItemViewType inspects for an ad slot.
     */
    private int getRealPosition(int position) {
        int realPos;
        if (adsStep == 0) {
            realPos = position;
        } else {
            realPos = position - position/adsStep;
        }
        return realPos;
    }

    private void setUpName(TextView nameView, Product product) {
        if (nameView == null) {
            return;
        }

        String name = product.getName();
        // An empty name clears whatever text the recycled view showed before.
        if (!TextUtils.isEmpty(name)) {
            // Trimmed so leading or trailing whitespace in the data does not show in the row.
            nameView.setText(name.trim());
        } else {
            nameView.setText(null);
        }

    }

    private void setUpImage(NetworkImageView imageView, Product product) {
        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        String url = product.getImageUrl();

        // An empty URL clears the previous image of a recycled view; its visibility is unchanged.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader imageLoader = RequestQueue.getInstance(context).getImageLoader();
            // The placeholder shows while the image is loading.
            imageView.setDefaultImageResId(R.drawable.image_placeholder);
            imageView.setImageUrl(url, imageLoader);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageUrl(null, RequestQueue.getInstance(context).getImageLoader());
        }
    }

    private void setUpPrice(TextView priceView, Product product) {
        if (priceView == null) {
            return;
        }

        // The price view is never hidden, unlike the optional fields below.
        priceView.setText(PriceUtils.format(product.getPrice().floatValue(), product.getCurrency()));
    }

    private void setUpOldPrice(TextView oldPriceView, Product product) {
        if (oldPriceView == null) {
            return;
        }

        if (product.getOldPrice() != null) {
            oldPriceView.setText(PriceUtils.format(product.getOldPrice().floatValue(), product.getCurrency()));
            // The OR keeps the view's other paint flags while adding the strike-through.
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.setVisibility(View.VISIBLE);
        } else {
            // Hidden rather than cleared, so a recycled row never shows another product's old
            // price.
            oldPriceView.setVisibility(View.GONE);
        }
    }

    private void setUpShop(TextView shopView, Product product) {
        if (shopView == null) {
            return;
        }

        // The store name is lowercased and inserted into the localized shop string, and the view
        // is always made visible.
        shopView.setText(shopView.getContext().getString(R.string.product_list_shop, product.getStore().toLowerCase()));
        shopView.setVisibility(View.VISIBLE);
    }

    private void setUpRating(View ratingContainer, RatingBar ratingBar, TextView ratingTextView, Product product) {
        // Unlike the other helpers there is no null check on the views, so every product layout
        // must contain the rating container, bar and value.
        if (product.getStarRating() != null && product.getStarRating() > 0) {
            // Capped at 5: a rating of 7 shows five stars and "5.00"; 4.567 shows "4.57", with the
            // default locale's decimal sign.
            float rating = Math.min(product.getStarRating().floatValue(), 5);
            ratingBar.setRating(rating);
            ratingTextView.setText(String.format("%.2f", rating));
            ratingContainer.setVisibility(View.VISIBLE);
        } else {
            ratingContainer.setVisibility(View.GONE);
        }
    }

    private void setUpTotalOrders(TextView totalOrdersView, Product product) {
        if (totalOrdersView == null) {
            return;
        }

        // Null or zero orders hide the view, so recycled rows do not keep an old count.
        if (product.getTotalOrders() != null && product.getTotalOrders() > 0) {
            totalOrdersView.setText(totalOrdersView.getContext().getString(R.string.product_list_total_orders, product.getTotalOrders()));
            totalOrdersView.setVisibility(View.VISIBLE);
        } else {
            totalOrdersView.setVisibility(View.GONE);
        }
    }

    private void setUpReviewsCount(TextView reviewsCountView, Product product) {
        if (reviewsCountView == null) {
            return;
        }

        // Shown only for 1 to 999 reviews; 1000 or more hides the view just like zero or null.
        if (product.getReviewCount() != null && product.getReviewCount() > 0 && product.getReviewCount() < 1000) {
            reviewsCountView.setText(reviewsCountView.getContext().getString(R.string.product_list_count_reviews, product.getReviewCount()));
            reviewsCountView.setVisibility(View.VISIBLE);
        } else {
            reviewsCountView.setVisibility(View.GONE);
        }
    }

    private void setUpShippingCost(TextView shippingCostView, Product product) {
        if (shippingCostView == null) {
            return;
        }

        if (product.getShippingCost() != null) {
            // Zero shows the free-shipping text, any other value is formatted in the product's
            // currency, and null hides the view.
            if (product.getShippingCost() == 0) {
                shippingCostView.setText(shippingCostView.getContext().getString(R.string.product_list_free_shipping));
            } else {
                String price = PriceUtils.format(product.getShippingCost(), product.getCurrency());
                shippingCostView.setText(shippingCostView.getContext().getString(R.string.product_list_shipping_cost, price));
            }
            shippingCostView.setVisibility(View.VISIBLE);
        } else {
            shippingCostView.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up every field view once per holder; a layout without one of these ids leaves that
     * field null, which the setUp helpers check before use.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        NetworkImageView mImage;
        TextView mName;
        TextView mShop;
        TextView mPrice;
        TextView mOldPrice;
        View mRatingContainer;
        TextView mRatingValue;
        RatingBar mRating;
        TextView mTotalOrders;
        TextView mReviewsCount;
        TextView mShippingCost;
        View mTransNameBtn;
        View mTransNameContainer;
        View mTransNameProgress;
        TextView mTransName;

        ProductViewHolder(View itemView) {
            super(itemView);

            mImage = itemView.findViewById(R.id.image);
            mName = itemView.findViewById(R.id.name);
            mShop = itemView.findViewById(R.id.shop);
            mPrice = itemView.findViewById(R.id.price);
            mOldPrice = itemView.findViewById(R.id.old_price);
            mRatingContainer = itemView.findViewById(R.id.rating_container);
            mRatingValue = itemView.findViewById(R.id.rating_value);
            mRating = itemView.findViewById(R.id.rating);
            mTotalOrders = itemView.findViewById(R.id.total_orders);
            mReviewsCount = itemView.findViewById(R.id.reviews_count);
            mShippingCost = itemView.findViewById(R.id.shipping_cost);
            mTransNameBtn = itemView.findViewById(R.id.btn_translate_name);
            mTransNameContainer = itemView.findViewById(R.id.container_translated_name);
            mTransNameProgress = itemView.findViewById(R.id.translated_name_progress);
            mTransName = itemView.findViewById(R.id.name_translated);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                try {
                    // The position goes through getItem, so it is mapped past the ad slots; a
                    // stale position, such as NO_POSITION after removal, throws and is logged with
                    // the list size instead of crashing the app.
                    onItemClickListener.onClick(getItem(getAdapterPosition()));
                } catch (Exception e) {
                    Crashlytics.log("Can not find product in adapter. Count products: " + mProducts.size() + ", position:" + getAdapterPosition());
                    Crashlytics.logException(e);
                }
            }
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView progressBarText;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progress_bar);
            progressBarText = v.findViewById(R.id.progress_bar_text);
            if (progressBarText != null) {
                // The loading message is parsed as HTML and given LinkMovementMethod so any links
                // in it can be tapped.
                progressBarText.setText(Html.fromHtml(v.getContext().getString(R.string.msg_loading_wait)));
                progressBarText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * The ads manager renders the ad into this frame during binding.
         */
        FrameLayout container;

        AdViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ad_product_list);
        }
    }

    public interface onItemClickListener {
        void onClick(Product product);
    }

    private void setUpTranslateBtn(final ProductsAdapter.ProductViewHolder viewHolder, final Product product) {
        // Only layouts with a translate button on devices not set to English get the feature;
        // otherwise the translate views keep whatever state the layout gives them.
        if (viewHolder.mTransNameBtn != null && !"en".equals(Locale.getDefault().getLanguage())) {
            // Reset on every bind so a recycled row starts with the button showing and no leftover
            // translation or spinner.
            viewHolder.mTransNameBtn.setVisibility(View.VISIBLE);
            viewHolder.mTransNameContainer.setVisibility(View.GONE);
            viewHolder.mTransNameProgress.setVisibility(View.GONE);
            viewHolder.mTransName.setVisibility(View.GONE);
            // The tag marks which product the holder currently shows; the request callbacks
            // compare against it by identity.
            viewHolder.mTransName.setTag(product);
            // Each bind sets a new click listener that replaces the previous one, so the request
            // always uses the current product's name.
            viewHolder.mTransNameBtn.setOnClickListener(v -> {
                viewHolder.mTransNameBtn.setVisibility(View.GONE);
                viewHolder.mTransNameContainer.setVisibility(View.VISIBLE);
                viewHolder.mTransNameProgress.setVisibility(View.VISIBLE);

                RequestQueue.getInstance(viewHolder.mTransNameContainer.getContext()).addToRequestQueue(
                        new GsonRequest<>(
                                UrlUtils.getTranslateUrl(product.getName(), Locale.getDefault().getLanguage()),
                                TranslateResponse.class,
                                null,
                                response -> {
                                    // The callbacks write to the captured holder only while it
                                    // still shows this product, so a recycled row is left alone.
                                    if (viewHolder.mTransName.getTag() != product) {
                                        return;
                                    }
                                    // The spinner is swapped for the translated text inside the
                                    // already visible container.
                                    viewHolder.mTransNameProgress.setVisibility(View.GONE);
                                    viewHolder.mTransName.setText(response.getData().getTranslatedText());
                                    viewHolder.mTransName.setVisibility(View.VISIBLE);
                                }, error -> {
                                    if (viewHolder.mTransName.getTag() != product) {
                                        return;
                                    }
                                    viewHolder.mTransNameProgress.setVisibility(View.GONE);
                                    // A failed request shows the general error text where the
                                    // translation would go.
                                    viewHolder.mTransName.setText(viewHolder.mTransName.getContext().getString(R.string.msg_error_general));
                                    viewHolder.mTransName.setVisibility(View.VISIBLE);
                                })
                );
            });
        }
    }
}

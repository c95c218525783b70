package midevo.alexey.chinacategories.forms;

import android.content.res.TypedArray;

import midevo.alexey.chinacategories.databinding.DrawerFormBinding;

import java.util.ArrayList;
import java.util.Map;

/**
 * Search parameters shown in the filter drawer; UrlUtils.getSearchUrl turns them into a request.
 */
public class FilterForm {

    public enum Referrer {
        CATEGORY, SEARCH
    }

    private String query;
    private String currency;
    private int page;
    private Double minPrice;
    private Double maxPrice;
    private String sort;
    private boolean inStock;
    private boolean freeShipping;
    private Referrer referrer;

    /**
     * Reads the drawer back into the form. The currency spinner lists the map's values, so its
     * position is the index of the code among the map's keys; an empty price field, or one that is
     * no number, unsets it.
     */
    public void bind(DrawerFormBinding binding, TypedArray sortValues, Map<String, String> currencies) {
        query = binding.filterQuery.getText().toString();
        minPrice = parsePrice(binding.filterMinPrice.getText().toString());
        maxPrice = parsePrice(binding.filterMaxPrice.getText().toString());
        currency = new ArrayList<>(currencies.keySet()).get(binding.filterCurrency.getSelectedItemPosition());
        freeShipping = binding.filterFreeShipping.isChecked();
        inStock = binding.filterInStock.isChecked();
        sort = sortValues.getString(binding.filterSort.getSelectedItemPosition());
        sortValues.recycle();
    }

    /**
     * The price a field's text gives: null for an empty text or one that is no number.
     */
    public static Double parsePrice(String value) {
        try {
            return value.isEmpty() ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A category's query is internal, so only a search shows the query field.
     */
    public boolean isVisibleQuery() {
        return referrer == Referrer.SEARCH;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Double minPrice) {
        this.minPrice = minPrice;
    }

    public Double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getSort() {
        return sort;
    }

    public boolean isInStock() {
        return inStock;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public void setReferrer(Referrer referrer) {
        this.referrer = referrer;
    }
}

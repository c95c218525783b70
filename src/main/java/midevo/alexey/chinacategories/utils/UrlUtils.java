/*
 * Builds request URLs with Uri.Builder: search URLs from a FilterForm's fields, translation URLs
 * from a query and locale code, and autocomplete suggestion URLs. Each parameter is appended with
 * URL encoding, and search parameters are left out when they hold no meaningful value.
 */
package midevo.alexey.chinacategories.utils;

import android.net.Uri;
import android.text.TextUtils;

import midevo.alexey.chinacategories.Constants;
import midevo.alexey.chinacategories.forms.FilterForm;

public class UrlUtils {
    public static String getSearchUrl(FilterForm filterForm) {
        Uri.Builder builder = Uri.parse(Constants.API_SEARCH_URL).buildUpon();
        if (!TextUtils.isEmpty(filterForm.getQuery())) {
            builder.appendQueryParameter("query", filterForm.getQuery());
        }
        // Null, zero and negative prices are omitted, so a price of 0 sets no bound.
        if (filterForm.getMinPrice() != null && filterForm.getMinPrice() > 0) {
            builder.appendQueryParameter("minPrice", String.valueOf(filterForm.getMinPrice()));
        }
        if (filterForm.getMaxPrice() != null && filterForm.getMaxPrice() > 0) {
            builder.appendQueryParameter("maxPrice", String.valueOf(filterForm.getMaxPrice()));
        }
        if (filterForm.isInStock()) {
            builder.appendQueryParameter("inStock", "1");
        }
        if (filterForm.isFreeShipping()) {
            builder.appendQueryParameter("freeShipping", "1");
        }
        if (!TextUtils.isEmpty(filterForm.getCurrency())) {
            builder.appendQueryParameter("currency", filterForm.getCurrency());
        }
        // Only the two price sorts send sortOrder; rating, newest and relevance send sortField
        // alone, and any other value adds neither.
        if ("price_asc".equals(filterForm.getSort())) {
            builder.appendQueryParameter("sortField", "price");
            builder.appendQueryParameter("sortOrder", "asc");
        } else if ("price_desc".equals(filterForm.getSort())) {
            builder.appendQueryParameter("sortField", "price");
            builder.appendQueryParameter("sortOrder", "desc");
        } else if ("rating".equals(filterForm.getSort())) {
            builder.appendQueryParameter("sortField", "rating");
        } else if ("newest".equals(filterForm.getSort())) {
            builder.appendQueryParameter("sortField", "newest");
        } else if ("relevance".equals(filterForm.getSort())) {
            builder.appendQueryParameter("sortField", "relevance");
        }
        // Page 1 or lower adds no page parameter, so the first page's URL matches an unpaged one.
        if (filterForm.getPage() > 1) {
            builder.appendQueryParameter("page", String.valueOf(filterForm.getPage()));
        }
        return builder.build().toString();
    }
    public static String getTranslateUrl(String query, String localeCode) {
        // The source language is fixed to English, and the text is lowercased with the default
        // locale before it is sent.
        return Uri.parse(Constants.API_TRANSLATE_URL).buildUpon()
                .appendQueryParameter("sourceLanguage", "en")
                .appendQueryParameter("sourceText", query.toLowerCase())
                .appendQueryParameter("targetLanguage", localeCode)
                .build().toString();
    }
    public static String getSuggestionsUrl(String query) {
        // Sets the path to /autocomplete and passes the query unchanged, apart from encoding, as
        // text.
        return Uri.parse("http://suggest.service.example").buildUpon()
                .path("/autocomplete")
                .appendQueryParameter("text", query).build().toString();
    }
}

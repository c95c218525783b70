/*
 * Base for the app's activities. It sets up analytics and the ads manager, builds a search box
 * with live suggestions, and applies the app's locale to each activity's context.
 * attachBaseContext runs first. onCreate must then run, through super in subclasses, so adsManager
 * is set before the search box can gain focus. When two or more characters are typed, a Volley
 * request fetches a JSON array of strings, which becomes a MatrixCursor for the suggestions
 * adapter. Picking a suggestion copies its text into the query without submitting it.
 */
package midevo.alexey.chinacategories;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import midevo.alexey.chinacategories.adapters.SuggestionsAdapter;
import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.utils.GeneralUtils;
import midevo.alexey.chinacategories.utils.UrlUtils;
import midevo.alexey.chinacategories.volley.RequestQueue;

import java.util.Locale;

import org.json.JSONException;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays null until initSearchInput runs with a SearchManager available. The response callback
     * in loadSuggestions writes into it.
     */
    protected SuggestionsAdapter mSuggestionsAdapter;
    protected AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        adsManager = AdsManagerFactory.getAdsManager(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        initSearchInput(menu);
        return true;
    }

    protected void initSearchInput(Menu menu) {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The main menu must contain a search item whose action view is a support SearchView, or
        // this cast fails.
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            // Fires on focus gained and on focus lost, but only requests a search-dialog ad when
            // the manager holds none for that place.
            if (adsManager.getAd(AdsManager.Place.SEARCH_DIALOG) == null) {
                adsManager.initAd(AdsManager.Place.SEARCH_DIALOG, new AdListener<>());
            }
        });

        // Without a SearchManager no suggestion listeners or adapter are attached, so typing never
        // calls loadSuggestions.
        if (searchManager != null) {
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(new ComponentName(this, SearchActivity.class)));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false leaves submission to the SearchView, which sends the query
                    // to the searchable activity set above.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Threshold example: "a" sends nothing, while "ab" starts a request. Every
                    // change is reported as handled.
                    if (s.length() >= 2) {
                        loadSuggestions(s);
                    }

                    return true;
                }
            });

            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {

                    Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                    // Column 1 is the "name" column of the cursor built in loadSuggestions; column
                    // 0 is the row index.
                    String txt = cursor.getString(1);
                    // false only fills the box and does not submit. Returning true stops the
                    // SearchView's default suggestion handling.
                    searchView.setQuery(txt, false);

                    return true;
                }

                @Override
                public boolean onSuggestionClick(int position) {

                    Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                    String txt = cursor.getString(1);
                    searchView.setQuery(txt, false);

                    return true;
                }
            });

            // Starts with no cursor. Rows arrive later through changeCursor in loadSuggestions.
            mSuggestionsAdapter = new SuggestionsAdapter(this,
                    R.layout.toolbar_suggestions,
                    null,
                    new String[]{BaseColumns._ID, "name"},
                    null,
                    0);
            searchView.setSuggestionsAdapter(mSuggestionsAdapter);
        }
    }

    protected void loadSuggestions(String query) {
        String appendResources = getString(R.string.suggestion_prefix);
        // The check matches the prefix anywhere in the text. For example, "lamp" is sent as the
        // prefix, a space and "lamp", while text that already contains the prefix is sent
        // unchanged.
        if (!query.contains(appendResources)) {
            query = appendResources + " " + query;
        }

        Log.d(getClass().getSimpleName(), UrlUtils.getSuggestionsUrl(query));

        // The request goes through the app's shared queue, and the URL is built from the possibly
        // prefixed query.
        RequestQueue.getInstance(BaseAppCompatActivity.this).addToRequestQueue(new JsonArrayRequest(Request.Method.GET,
                UrlUtils.getSuggestionsUrl(query), null, response -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "name"});
            for (int i = 0; i < response.length(); i++) {
                try {
                    // Each array element becomes a row with its index as _id. An element that
                    // fails to read is logged and skipped, which can leave gaps in the ids.
                    cursor.addRow(new String[]{String.valueOf(i), response.getString(i)});
                } catch (JSONException e) {
                    Crashlytics.logException(e);
                }
            }
            // Replaces the adapter's rows with the new result. The empty error handler leaves the
            // previous suggestions in place when a request fails.
            mSuggestionsAdapter.changeCursor(cursor);
        }, error -> {

        }));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so resources load in the chosen locale. Locale.setDefault changes
        // the default for the whole process, not just this activity.
        Locale locale = GeneralUtils.getCurrentLocale(newBase);
        Locale.setDefault(locale);
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
    }
}

/*
 * Checks the toolbar search box: suggestions while typing, filling the box from a suggestion, and
 * submitting to the search screen. Robolectric has no searchable configuration of its own, so the
 * shadow builds one from the app's searchable XML. SearchView needs that configuration to show
 * suggestions and to send queries.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

/** The toolbar's search box on any screen: suggestions, picking one, and submitting. */
@Config(shadows = ToolbarSearchTest.SearchableShadow.class)
public class ToolbarSearchTest extends AppTest {

    /** Robolectric has no searchable info; this reads the app's xml/searchable as Android does. */
    @Implements(SearchManager.class)
    public static class SearchableShadow {
        /**
         * Skips the XML prolog to the first start tag, the root element, and passes its attributes
         * to SearchableInfo's non-public constructor by reflection.
         */
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            XmlResourceParser parser = context.getResources().getXml(R.xml.searchable);
            while (parser.next() != XmlPullParser.START_TAG) {
                continue;
            }
            return ReflectionHelpers.callConstructor(SearchableInfo.class,
                    ClassParameter.from(Context.class, context),
                    ClassParameter.from(AttributeSet.class, Xml.asAttributeSet(parser)),
                    ClassParameter.from(ComponentName.class, component));
        }
    }

    @Test
    public void suggestionsFillTheBoxAndSubmitHandsTheQueryToSearch() throws Exception {
        installApp(null);
        // Any screen with the toolbar works; the newest screen is used here.
        NewestActivity screen = launch(NewestActivity.class);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The menu is created after launch, so the search item is not there at once.
        waitFor(() -> toolbar.getMenu().findItem(R.id.search) != null);
        MenuItem item = toolbar.getMenu().findItem(R.id.search);
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setQuery("lam", false);
        // Suggestions are fetched asynchronously once the query changes.
        waitFor(() -> searchView.getSuggestionsAdapter().getCount() > 0);
        Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
        cursor.moveToFirst();
        // Column 1 holds the suggestion text. Every row must carry the suggestion prefix and the
        // typed part.
        String first = cursor.getString(1);
        do {
            String name = cursor.getString(1).toLowerCase();
            assertTrue(name, name.contains(context.getString(R.string.suggestion_prefix)) && name.contains("lam"));
        } while (cursor.moveToNext());

        AutoCompleteTextView box = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // Picking a suggestion writes its text into the box and starts no screen.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(first, searchView.getQuery().toString());
        assertNull("picking only fills the box", started(screen));

        // Submitting sends ACTION_SEARCH to the search screen, with the typed text as the query
        // extra.
        searchView.setQuery("garden hose", true);
        Intent search = started(screen);
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("garden hose", search.getStringExtra(SearchManager.QUERY));
    }
}

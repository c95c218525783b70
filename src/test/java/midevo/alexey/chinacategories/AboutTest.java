/*
 * Checks the about screen in Robolectric: its version text, the email link's share chooser, and
 * every store link. Each link opens a web page when only a browser is installed and a market page
 * once a market app exists. Fake apps are registered in the shadow package manager, and activity
 * checks are switched on so that unresolvable intents fail.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

/** The about screen's version line, store links and email. */
public class AboutTest extends AppTest {

    /**
     * Depth-first, in child order, so links are collected in layout order; the test depends on the
     * email link being found last.
     */
    private static void clickable(View view, List<TextView> found) {
        if (view instanceof TextView && view.isClickable()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickable(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private void install(String name, String scheme) {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        // A fake app whose only activity is registered so that intents can resolve to it.
        ComponentName app = new ComponentName(name, name + ".Main");
        packages.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void versionStoreLinksWithWebFallbackAndEmail() throws Exception {
        installApp(null);
        AboutActivity screen = launch(AboutActivity.class);
        assertEquals("Version 1.15.0 (67)", ((TextView) screen.findViewById(R.id.version)).getText().toString());
        List<TextView> items = new ArrayList<>();
        // The version view's parent holds all the links, so the search starts there.
        clickable((View) screen.findViewById(R.id.version).getParent(), items);
        // The email link is removed, leaving only the store links in items.
        TextView email = items.remove(items.size() - 1);
        assertEquals(context.getString(R.string.send_email), email.getText().toString());

        email.performClick();
        Intent chooser = started(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The mail is addressed to two recipients, and its body starts with the version line
        // followed by a blank line.
        assertEquals(2, send.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertEquals("Version 1.15.0 (67)\n\n", send.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, a click whose intent nothing resolves throws instead of
        // passing, so each link is tested against the apps installed at that point.
        shadowOf(screen.getApplication()).checkActivities(true);
        // Only an http handler exists, so the first link must fall back to its web URL.
        install("web.browser", "http");
        items.get(0).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=cheap.home.garden.products",
                started(screen).getDataString());

        // Once a market handler is installed, every link must open a market URI.
        install("app.store", "market");
        Set<String> pages = new HashSet<>();
        for (TextView item : items) {
            item.performClick();
            String page = started(screen).getDataString();
            assertTrue(page, page.startsWith("market://details?id="));
            pages.add(page);
        }
        // 13 distinct pages from 13 links means no two links point to the same app.
        assertEquals("each link its own app", 13, pages.size());
    }
}

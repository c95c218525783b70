/*
 * Base for the Robolectric tests. A stub server, started once per JVM from stubs/data, serves the
 * app's HTTP traffic through the JVM proxy properties. Before each test, the app's static
 * singletons and grid flags are reset so that one test's state cannot leak into the next.
 * Subclasses install settings with installApp, launch activities, pump the main looper with
 * waitFor, and read screens through texts and started.
 */
package midevo.alexey.chinacategories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.models.api.Settings;
import midevo.alexey.chinacategories.utils.SettingsUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/**
 * Runs the app against the stub server, reached as the JVM's HTTP proxy, with the app's static
 * singletons cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static and guarded by the null check, so one server is started and shared by every test
     * class run in the same JVM.
     */
    private static StubServer server;
    protected Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(Paths.get("stubs/data"));
        }
    }

    @Before
    public void resetApp() throws Exception {
        // Set again for each test because some tests aim the proxy at a closed port to force
        // network failures.
        proxyTo(server.port());
        // A fixed default locale keeps formatting and locale-derived defaults the same on any
        // machine; LaunchTest changes it deliberately.
        Locale.setDefault(Locale.US);
        context = RuntimeEnvironment.getApplication();
        // Clearing these statics makes ConsentManager and AdsManagerFactory build new instances
        // for this test's application, instead of handing back the previous test's loaded ads and
        // consent.
        setStatic(ConsentManager.class, "instance", null);
        setStatic(AdsManagerFactory.class, "instances", new HashMap<>());
        // Grid mode lives in static flags, so without this reset it would carry over from a test
        // that toggled the view.
        SearchActivity.isGrid = false;
        CategoryActivity.isGrid = false;
    }

    protected static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField searches only the named class, not its superclasses, so the name must
        // be declared there.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void setField(Object target, String name, Object value) throws Exception {
        // The lookup uses the object's runtime class only; a field declared in a superclass throws
        // NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper, where Volley and the ad stand-ins answer, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // A fifteen-second wall-clock limit on the wait.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each pass advances the main looper by 10 ms so that posted and delayed tasks run,
            // then tests the condition. The real sleep gives background threads time to post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The stub's English settings, saved as SplashActivity saves them, with the dialogs answered. */
    protected Settings installApp(String network) throws Exception {
        Settings settings = new Gson().fromJson(
                new String(Files.readAllBytes(Paths.get("stubs/data/settings_en.json")), "UTF-8"), Settings.class);
        // With null the file's network list is kept. Otherwise its first entry is replaced, and
        // that entry is what AdsTest shows choosing the manager.
        if (network != null) {
            settings.getAdNetworks().set(0, network);
        }
        SettingsUtils.saveSettings(context, settings);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("privacy_policy_accepted", true).apply();
        return settings;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(context, type));
    }

    protected static Intent started(Activity activity) {
        // Pops the next started intent off the application's queue, so each call consumes one;
        // returns null when none is left.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with all its children, so text under GONE or INVISIBLE
        // parents is left out, as are empty texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Keeps one manager instance per class and decides which one callers receive by default. init
 * builds both known managers by reflection through their Context constructor. It then sets the
 * default from the first entry of the settings' ad network list, falling back to AdMobManager when
 * the list is empty or the name is unrecognised. getAdsManager(Context) runs init when the default
 * has no instance, so callers need not call it first. setDefault can change the choice, but a
 * later init replaces it.
 */
package midevo.alexey.chinacategories.ads;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.models.api.Settings;
import midevo.alexey.chinacategories.utils.SettingsUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsManagerFactory {

    private static Map<Class<? extends AdsManager>, AdsManager> instances = new HashMap<>();
    private static Class<? extends AdsManager> defaultAdsManager;

    private static void register(List<Class<? extends AdsManager>> classList, Context context) {
        for (Class<? extends AdsManager> adMgmtClass : classList) {
            // A class that already has an instance is skipped, so repeated init calls reuse the
            // existing managers. A constructor that throws is logged to Crashlytics and leaves no
            // entry, so lookups for that class return null.
            if (instances.get(adMgmtClass) == null) {
                try {
                    instances.put(adMgmtClass, adMgmtClass.getConstructor(Context.class).newInstance(context));
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        }
        // The first listed class becomes the default, though init overwrites this right after
        // registering.
        defaultAdsManager = classList.get(0);
    }

    public static AdsManager getAdsManager(Class<? extends AdsManager> adMgmtClass) {
        return instances.get(adMgmtClass);
    }

    public static void setDefault(Class<? extends AdsManager> adMgmtClass) {
        defaultAdsManager = adMgmtClass;
    }

    public static AdsManager getAdsManager(Context context) {
        if (instances.get(defaultAdsManager) == null) {
            init(context);
        }
        return instances.get(defaultAdsManager);
    }

    public static void init(Context context) {
        register(Arrays.asList(
                AdMobManager.class,
                FacebookManager.class
        ), context);
        Settings settings = SettingsUtils.getSettings(context);
        String network;
        if (settings.getAdNetworks().size() > 0) {
            network = settings.getAdNetworks().get(0);
        } else {
            network = "admob";
        }
        if ("admob".equals(network)) {
            defaultAdsManager = AdMobManager.class;
        }else if ("facebook".equals(network)) {
            defaultAdsManager = FacebookManager.class;
        }else {
            defaultAdsManager = AdMobManager.class;
        }
    }
}

/*
 * Caches a Settings object in default shared preferences as Gson JSON together with its save time,
 * and judges it stale after one day or when it has fewer than three categories. invalidateSettings
 * zeroes the timestamp so the next isExpired call reports expiry while the JSON stays stored.
 */
package midevo.alexey.chinacategories.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import midevo.alexey.chinacategories.models.api.Settings;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SettingsUtils {
    private static final long DEADLINE = TimeUnit.DAYS.toMillis(1);

    public static void saveSettings(Context context, Settings settings) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String json = new Gson().toJson(settings);
        editor.putString("pref_settings", json);
        editor.putLong("pref_settings_created_at", new Date().getTime());
        editor.apply();
    }
    public static Settings getSettings(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPreferences.getString("pref_settings", null);
        // Returns null when nothing has been saved, because Gson maps null JSON input to null.
        return new Gson().fromJson(json, Settings.class);
    }
    public static void invalidateSettings(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putLong("pref_settings_created_at", 0).apply();
    }
    public static boolean isExpired(Context context) {
        // Expiry is the default, so a missing or unreadable cache, which throws into the empty
        // catch, counts as expired.
        boolean expired = true;
        try {
            Settings settings = SettingsUtils.getSettings(context);
            if (settings.getCategories().size() < 3) {
                return true;
            }
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            long createdAt = sharedPreferences.getLong("pref_settings_created_at", 0);
            // Fresh only up to one day after saving: saved at 1,000 ms it stays fresh through
            // 86,401,000 ms, while a zeroed timestamp is expired at any current time.
            if (Calendar.getInstance().getTimeInMillis() <= (createdAt + DEADLINE)) {
                expired = false;
            }
        } catch (Exception ignore) {
        }
        return expired;
    }
}

/*
 * Static helpers that keep string values in the app's default SharedPreferences, the file that
 * PreferenceManager names for the context's package. Each call looks the preferences up again, so
 * there is no state to initialise first.
 */
package no.privotra.festival.bl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes string values in the app's default shared preferences.
 */
public class PrefUtils {

    /**
     * Returns defaultValue when the key has never been saved or was removed; a value of another
     * type under the key makes getString throw.
     */
    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void saveToPrefs(Context context, String key, String value) {
        // apply updates the in-memory preferences at once, so a read right after sees the new
        // value, and writes to disk in the background without reporting failure.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeFromPrefs(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}

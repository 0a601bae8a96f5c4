/*
 * Static helpers that read and write booleans in the default SharedPreferences and put only
 * non-null entries into a map.
 */
package app.push;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Map;

public abstract class PrefUtils {

    public static void ensureInit(Context context) {
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        ensureInit(context);
        // commit() writes synchronously; its success flag is discarded.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Drops the entry without error if the map, key or value is null.
     */
    public static void putIfNotNull(Map<String, String> map, String key, String value) {
        if (map != null && key != null && value != null) {
            map.put(key, value);
        }
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        ensureInit(context);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}

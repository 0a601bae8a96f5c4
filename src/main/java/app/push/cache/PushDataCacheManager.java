package app.push.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import tracking.AppActiveTracker;

/** The ids of the shown advertisement notifications that are still tracked. */
public class PushDataCacheManager implements AppActiveTracker {
    private static final String KEY = "tracked";
    private final SharedPreferences prefs;

    public PushDataCacheManager(Context context) {
        prefs = context.getSharedPreferences("push_data_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void track(String notifyId) {
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY, new HashSet<String>()));
        ids.add(notifyId);
        prefs.edit().putStringSet(KEY, ids).apply();
    }

    /** Drops a cancelled notification. */
    public void remove(int notifyId) {
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY, new HashSet<String>()));
        ids.remove(String.valueOf(notifyId));
        prefs.edit().putStringSet(KEY, ids).apply();
    }
}

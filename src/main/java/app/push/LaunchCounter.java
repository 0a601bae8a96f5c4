package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Counts the app's install and its sessions in preferences and hands each count to the stats
 * sink (StatsManager). The install is counted once unless forced; a session counts when forced
 * or when the last one began more than 30 s before.
 */
public class LaunchCounter {
    private static final String PREFS = "push_launch_counter";

    public static void countInstall(Context context, long time, boolean force) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!force && prefs.contains("install_time")) {
            return;
        }
        prefs.edit().putLong("install_time", time).apply();
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", time);
        StatsManager.getInstance().track("install", data);
    }

    public static void countSession(Context context, long time, boolean force) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!force && Math.abs(time - prefs.getLong("session_time", 0L)) <= 30000L) {
            return;
        }
        int count = prefs.getInt("sessions", 0) + 1;
        prefs.edit().putLong("session_time", time).putInt("sessions", count).apply();
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", time);
        data.put("count", count);
        StatsManager.getInstance().track("session", data);
    }
}

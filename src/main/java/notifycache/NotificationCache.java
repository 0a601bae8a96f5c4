package notifycache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The notifications shown for each package: their notify keys, or their ids when they have none. */
public class NotificationCache {
    private final SharedPreferences prefs;

    private NotificationCache(Context context) {
        prefs = context.getSharedPreferences("push_notification_cache", Context.MODE_PRIVATE);
    }

    public static NotificationCache getInstance(Context context) {
        return new NotificationCache(context);
    }

    public void save(String packageName, String notifyKey) {
        add(packageName + "/keys", notifyKey);
    }

    public void saveFallback(String packageName, String notifyId) {
        add(packageName + "/ids", notifyId);
    }

    private void add(String key, String value) {
        Set<String> values = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
        values.add(value);
        prefs.edit().putStringSet(key, values).apply();
    }
}

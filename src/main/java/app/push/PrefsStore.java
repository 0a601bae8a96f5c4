package app.push;

import android.content.Context;

/**
 * Writes the push client's values to preferences files shared by its processes (mode 4,
 * MODE_MULTI_PROCESS): a long at once, a string on the TaskScheduler worker (PrefsWriter).
 */
public class PrefsStore {
    private static volatile PrefsStore instance;
    final Context context;

    private PrefsStore(Context context) {
        this.context = context;
    }

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void putLong(String file, String key, long value) {
        context.getSharedPreferences(file, 4).edit().putLong(key, value).commit();
    }

    public void putString(String file, String key, String value) {
        TaskScheduler.execute(new PrefsWriter(this, file, key, value));
    }
}

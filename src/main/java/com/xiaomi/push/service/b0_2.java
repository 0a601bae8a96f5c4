package com.xiaomi.push.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push service's online settings by int key (app.push.ConfigItem), kept in shared
 * preferences; a key that was never set gives the caller's default.
 */
public final class b0_2 {
    private static b0_2 instance;
    private final SharedPreferences prefs;

    private b0_2(Context context) {
        this.prefs = context.getSharedPreferences("b0_2", Context.MODE_PRIVATE);
    }

    public static synchronized b0_2 d(Context context) {
        if (instance == null) {
            instance = new b0_2(context.getApplicationContext());
        }
        return instance;
    }

    public boolean m(int key, boolean defaultValue) {
        return prefs.getBoolean(String.valueOf(key), defaultValue);
    }

    public int a(int key, int defaultValue) {
        return prefs.getInt(String.valueOf(key), defaultValue);
    }
}

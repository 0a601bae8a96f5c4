package com.xiaomi.push.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push service's online settings by int key (app.push.ConfigItem), kept in shared
 * preferences; a key that was never set gives the caller's default.
 */
public final class OnlineConfig {
    private static OnlineConfig instance;
    private final SharedPreferences prefs;

    private OnlineConfig(Context context) {
        this.prefs = context.getSharedPreferences("b0_2", Context.MODE_PRIVATE);
    }

    public static synchronized OnlineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineConfig(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(int key, boolean defaultValue) {
        return prefs.getBoolean(String.valueOf(key), defaultValue);
    }

    public int getInt(int key, int defaultValue) {
        return prefs.getInt(String.valueOf(key), defaultValue);
    }
}

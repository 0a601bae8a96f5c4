package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

/** The push client's preferences. Per-package values are kept under the package name. */
public final class PushPrefs {
    public static final String NAME = "push_client";

    private final SharedPreferences prefs;

    private PushPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PushPrefs getInstance(Context context) {
        return new PushPrefs(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        return this.prefs.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        return this.prefs.getStringSet(key, Collections.<String>emptySet());
    }

    public SharedPreferences.Editor edit() {
        return this.prefs.edit();
    }
}

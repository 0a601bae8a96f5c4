package com.vivo.push.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** The settings the client sends along with each message to a push service. */
public final class PushSettings {
    public static final String NAME = "push_settings";

    private final Config config;

    private PushSettings(SharedPreferences prefs) {
        this.config = new Config(prefs);
    }

    public static PushSettings getInstance(Context context) {
        return new PushSettings(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public Config getConfig() {
        return this.config;
    }

    public static final class Config {
        private final SharedPreferences prefs;

        Config(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getValue(String key) {
            return this.prefs.getString(key, null);
        }

        public Map<String, String> getAll() {
            Map<String, String> all = new HashMap<>();
            for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
                all.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return all;
        }
    }
}

package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named interception config: the targets it lists take a message from the config, so
 * PushServiceStarter sends them no intent. Interception is on while it lists any target.
 */
public final class PushConfig {
    private final SharedPreferences prefs;

    private PushConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PushConfig getInstance(Context context, String name) {
        return new PushConfig(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean isEnabled() {
        return !this.prefs.getAll().isEmpty();
    }

    public boolean isAllowed(String target) {
        return this.prefs.getBoolean(target, false);
    }
}

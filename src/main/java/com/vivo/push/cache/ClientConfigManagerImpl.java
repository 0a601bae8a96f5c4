package com.vivo.push.cache;

import android.content.Context;

import com.vivo.push.util.PushPrefs;

/** The client's switches, kept in the push prefs: push on or off, and the debug log. */
public final class ClientConfigManagerImpl {
    public static final String KEY_ENABLE_PUSH = "enable_push";
    public static final String KEY_DEBUG = "debug";

    private final PushPrefs prefs;

    private ClientConfigManagerImpl(PushPrefs prefs) {
        this.prefs = prefs;
    }

    public static ClientConfigManagerImpl getInstance(Context context) {
        return new ClientConfigManagerImpl(PushPrefs.getInstance(context));
    }

    public boolean isEnablePush() {
        return this.prefs.getBoolean(KEY_ENABLE_PUSH, true);
    }

    public boolean isDebug() {
        return this.prefs.getInt(KEY_DEBUG, 0) != 0;
    }

    /** Saves the debug value a command carries; any value but 0 turns the log on. */
    public boolean isDebug(int value) {
        this.prefs.edit().putInt(KEY_DEBUG, value).apply();
        return value != 0;
    }

    /** Forgets the client's push data: tags, switches and per-package values. */
    public void clearPush() {
        this.prefs.edit().clear().apply();
    }
}

package com.vivo.push.util;

import com.vivo.push.PushClient;

/** Records the values the push service sets for the client's stats, in the push prefs. */
public final class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();

    private StatsManager() {
    }

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public void record(String key, int value) {
        PushPrefs.getInstance(PushClient.getInstance().getContext()).edit().putInt(key, value).apply();
    }
}

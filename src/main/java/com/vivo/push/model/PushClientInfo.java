package com.vivo.push.model;

/** The system push service as this client finds it: its package, and whether it is disabled. */
public final class PushClientInfo {
    private final String packageName;
    private final boolean unavailable;

    public PushClientInfo(String packageName, boolean unavailable) {
        this.packageName = packageName;
        this.unavailable = unavailable;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isUnavailable() {
        return this.unavailable;
    }
}

package com.xiaomi.push.service;

import android.os.Bundle;

/**
 * Stand-in for the phone vendor's per-app notification settings, which the system keeps outside
 * the app and which are not on this device: no setting is known, so the bundle is empty and every
 * switch reads -1 (unknown).
 */
public final class e2_2 {
    private e2_2() {
    }

    /** The settings of a package (and channel, when not null), by name. */
    public static Bundle d(String packageName, String channelId) {
        return new Bundle();
    }

    /** One setting as 1 on, 0 off or -1 unknown; flag picks the setting. */
    public static int b(String packageName, String channelId, int flag) {
        return -1;
    }
}

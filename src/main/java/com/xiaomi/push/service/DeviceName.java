package com.xiaomi.push.service;

import android.os.Build;

/**
 * The device as the push service names it to its servers (log header, upload and handshake):
 * maker, model and build, which stay the same across runs of the app.
 */
public final class DeviceName {
    private DeviceName() {
    }

    public static String get() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.ID;
    }
}

package com.alibaba.sdk.android.httpdns;

/** The HTTP-DNS switch that the remote config turns on or off; on until a config says otherwise. */
public class HttpDnsSettings {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

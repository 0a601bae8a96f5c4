package com.alibaba.sdk.android.httpdns;

import android.util.Log;

/** HTTP-DNS's log line, written to logcat. */
public class HttpDnsLogger {
    private static final String TAG = "HttpDns";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}

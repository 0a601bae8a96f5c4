package com.huawei.hms.support.log;

import android.util.Log;

/**
 * The HMS base SDK's log front end, written to logcat.
 */
public class HMSLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

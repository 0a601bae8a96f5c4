package com.meizu.cloud.pushinternal;

import android.util.Log;

/** The push SDK's log: each line goes to logcat under the given tag. */
public class DebugLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

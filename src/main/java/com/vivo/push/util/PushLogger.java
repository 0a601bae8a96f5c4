package com.vivo.push.util;

import android.content.Context;
import android.util.Log;

/**
 * The push client's log. Debug and verbose lines, and the lines meant for the app's developer
 * (those given a Context, tagged with the app's package), are written only while debug is on.
 */
public final class PushLogger {
    private static volatile boolean debugEnabled;

    private PushLogger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void exception(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void info(Context context, String msg) {
        client(context, Log.INFO, msg);
    }

    public static void warn(Context context, String msg) {
        client(context, Log.WARN, msg);
    }

    public static void clientInfo(Context context, String msg) {
        client(context, Log.INFO, msg);
    }

    public static void clientError(Context context, String msg) {
        client(context, Log.ERROR, msg);
    }

    public static void clientVerbose(Context context, String msg) {
        client(context, Log.VERBOSE, msg);
    }

    public static void logWithContext(Context context, String msg) {
        client(context, Log.INFO, msg);
    }

    public static void report(Context context, String msg) {
        client(context, Log.ERROR, msg);
    }

    private static void client(Context context, int priority, String msg) {
        if (debugEnabled && context != null) {
            Log.println(priority, context.getPackageName(), msg);
        }
    }
}

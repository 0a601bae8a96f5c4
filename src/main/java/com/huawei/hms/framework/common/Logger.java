package com.huawei.hms.framework.common;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logcat front end of the network and scan kits. A message is any object; a format takes
 * String.format arguments.
 */
public class Logger {
    private static void print(int priority, String tag, Object msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    private static String format(String fmt, Object... args) {
        try {
            return String.format(Locale.ROOT, fmt, args);
        } catch (IllegalFormatException e) {
            return fmt + " " + Arrays.toString(args);
        }
    }

    public static void v(String tag, Object msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void v(String tag, String fmt, Object... args) {
        print(Log.VERBOSE, tag, format(fmt, args));
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, format(fmt, args));
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void i(String tag, String fmt, Object... args) {
        print(Log.INFO, tag, format(fmt, args));
    }

    public static void w(String tag, Object msg) {
        print(Log.WARN, tag, msg);
    }

    public static void w(String tag, String fmt, Object... args) {
        print(Log.WARN, tag, format(fmt, args));
    }

    public static void w(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String fmt, Object... args) {
        print(Log.ERROR, tag, format(fmt, args));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}

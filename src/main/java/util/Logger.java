package util;

import android.util.Log;

/** The push client's log: info lines only while debug is on; notices and errors always. */
public class Logger {
    private static final String TAG = "PushClient";
    private static volatile boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void info(String message) {
        if (debug) {
            Log.i(TAG, message);
        }
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void print(String tag, String message) {
        Log.i(tag, message);
    }
}

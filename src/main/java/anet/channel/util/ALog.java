package anet.channel.util;

import android.util.Log;

/**
 * Log of the network layer. A line is "[seq]message key:value ...". Levels: 0 verbose, 1 debug,
 * 2 info, 3 warn, 4 error; lines below the current level (info) are dropped.
 */
public class ALog {
    private static volatile int level = 2;

    public static boolean isPrintLog(int logLevel) {
        return logLevel >= level;
    }

    public static void i(String tag, String msg, String seq, Object... keyValues) {
        if (isPrintLog(2)) {
            Log.i(tag, format(msg, seq, keyValues));
        }
    }

    public static void w(String tag, String msg, String seq, Throwable e, Object... keyValues) {
        if (isPrintLog(3)) {
            Log.w(tag, format(msg, seq, keyValues), e);
        }
    }

    public static void e(String tag, String msg, String seq, Object... keyValues) {
        if (isPrintLog(4)) {
            Log.e(tag, format(msg, seq, keyValues));
        }
    }

    public static void e(String tag, String msg, String seq, Throwable e, Object... keyValues) {
        if (isPrintLog(4)) {
            Log.e(tag, format(msg, seq, keyValues), e);
        }
    }

    private static String format(String msg, String seq, Object... keyValues) {
        StringBuilder sb = new StringBuilder();
        if (seq != null) {
            sb.append('[').append(seq).append(']');
        }
        sb.append(msg);
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                sb.append(' ').append(keyValues[i]);
                if (i + 1 < keyValues.length) {
                    sb.append(':').append(keyValues[i + 1]);
                }
            }
        }
        return sb.toString();
    }
}

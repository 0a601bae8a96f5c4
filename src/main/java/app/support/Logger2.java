/*
 * Routes log calls to DebugLogger, dropping each call unless the shared level is at least that
 * call's LogLevel value. Calls that pass get a prefixed tag and a message built by String.format,
 * prefixed with the current thread's name.
 */
package app.support;

import static com.decryptstringmanager.DecryptString.decryptString;

import com.meizu.cloud.pushinternal.DebugLogger;

public class Logger2 {
    private static String currentThreadName() {
        return Thread.currentThread().getName();
    }

    private static String tagPrefix(String tag) {
        return decryptString("4851810b1c9b67f9d24245fe19fed0a7") + tag;
    }

    private static String formatMessage(String message, Object... params) {
        return currentThreadName() + decryptString("10fa457fea968ef5c5866a500100498a") + String.format(message, params);
    }

    public static void setLevel(LogLevel level) {
        Logger2.level = level.level();
    }

    public static void debug(String tag, String message, Object... params) {
        if (level >= LogLevel.DEBUG.level()) {
            DebugLogger.d(tagPrefix(tag), formatMessage(message, params));
        }
    }

    public static void error(String tag, String message, Object... params) {
        if (level >= LogLevel.ERROR.level()) {
            DebugLogger.e(tagPrefix(tag), formatMessage(message, params));
        }
    }

    public static void info(String tag, String message, Object... params) {
        if (level >= LogLevel.INFO.level()) {
            DebugLogger.i(tagPrefix(tag), formatMessage(message, params));
        }
    }

    /**
     * Shared by every caller and starts at 0; setLevel changes it for the whole process.
     */
    private static int level = 0;
}

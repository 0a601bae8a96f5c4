package app.crypto2;

import android.util.Log;

/**
 * Logs the crypto helpers' messages under their tags.
 */
public final class TagLogger {
    private TagLogger() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }
}

package app.push;

import android.content.Context;

/**
 * Sizes of the push client's files.
 */
public class FileSizeUtils {
    /** The size of the named database's file in bytes; 0 when it is missing or RomUtils has no context yet. */
    public static long getFileSize(String db) {
        Context context = RomUtils.getAppContext();
        return context == null ? 0 : context.getDatabasePath(db).length();
    }
}

package app.push;

import android.os.Environment;

/**
 * State of the external storage that the log files go to.
 */
public class StorageUtils {

    /**
     * True when external storage is mounted for writing. Despite the name, both callers
     * (LogRunnable, ExportTask) go on to write only when this is true.
     */
    public static boolean isStorageUnusable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

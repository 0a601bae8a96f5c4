package app.push;

import android.os.Environment;

/**
 * State of the external storage that the log files go to.
 */
public class StorageUtils {

    /**
     * True when there is no external storage at all: removed, unmounted, being checked, shared or
     * unusable (read-only storage is still there).
     */
    public static boolean isExternalStorageUnavailable() {
        String state = Environment.getExternalStorageState();
        return !Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * True when external storage is mounted for writing.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

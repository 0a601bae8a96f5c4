package app.push;

import java.io.Closeable;
import java.io.IOException;

/**
 * File and stream helpers of the push client.
 */
public class FileUtils {

    /**
     * Closes the stream or file; null is skipped and a failure to close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}

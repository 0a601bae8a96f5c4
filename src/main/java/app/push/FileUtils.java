package app.push;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

    /**
     * Reads the stream to its end; the stream is left open.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Writes src into a new zip file as one entry under its own name. A failure is logged and
     * leaves no zip behind.
     */
    public static void zipFile(File zip, File src) {
        ZipOutputStream out = null;
        FileInputStream in = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zip));
            out.putNextEntry(new ZipEntry(src.getName()));
            in = new FileInputStream(src);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.closeEntry();
            out.close();
            out = null;
        } catch (IOException e) {
            app.log.Logger2.logThrowable(e);
            closeQuietly(out);
            out = null;
            zip.delete();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /** Makes the file (and its folders) if it is missing, so it can be opened for writing. */
    public static void prepareFile(File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
    }
}

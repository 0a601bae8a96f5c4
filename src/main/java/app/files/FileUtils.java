package app.files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /** The entries of dir last modified before the time (epoch milliseconds, as text). */
    public static List<File> listFilesBefore(String dir, String beforeMillis) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            long before = Long.parseLong(beforeMillis);
            for (File file : files) {
                if (file.lastModified() < before) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /** Deletes the file, or the directory with all it holds. */
    public static boolean delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getPath());
            }
        }
        return file.delete();
    }
}

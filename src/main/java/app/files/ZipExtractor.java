package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unzips an archive into a directory; an entry that would land outside it fails the whole unzip. */
public class ZipExtractor {
    private final String source;
    private final String target;

    public ZipExtractor(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public boolean unzip() {
        File dir = new File(target);
        try (InputStream in = new FileInputStream(source); ZipInputStream zip = new ZipInputStream(in)) {
            String root = dir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

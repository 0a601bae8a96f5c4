/*
 * Computes the total byte size of a directory tree by recursion. It also holds a static string map
 * that is filled once when the class loads.
 */
package app.push;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;

import java.io.File;
import java.util.HashMap;

public class FileSizeUtil {
    private static final HashMap<String, String> replacements = new HashMap<>();

    static {
        replacements.put(DecryptString.decryptString("6b3283704e83e7c229a3da11b9d5734c"), DecryptString.decryptString("696243891d3c1cca926bb05f7a8aab6b"));
        replacements.put(DecryptString.decryptString("a45fd1e6438134c70ecae3cf4fe53877"), DecryptString.decryptString("e65448ee756e68adbea4b3da99348af8"));
        replacements.put(DecryptString.decryptString("e2a2f475d7b36ab585e4c5bfc6f17413"), DecryptString.decryptString("38504407a3986e9b5521b3939cd78257"));
        replacements.put(DecryptString.decryptString("224488f9c45cad20fdb366011cd25775"), DecryptString.decryptString("38504407a3986e9b5521b3939cd78257"));
        replacements.put(DecryptString.decryptString("97a97a85d73ee95db12531ea456ea272"), DecryptString.decryptString("3df1820eee32f4e00e8f7ebd1084bd10"));
    }


    /**
     * Adds File.length for each plain file and recurses into subdirectories. If listFiles returns
     * null, as it does for a path that is not a readable directory, the loop throws. The exception
     * is logged and the sum gathered so far at that level is returned. A failing subdirectory
     * therefore adds only what it had summed, and its siblings are still counted.
     */
    public static long calculateSize(File file) {
        long size = 0;
        try {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                size = listFiles[i].isDirectory() ? calculateSize(listFiles[i]) + size : listFiles[i].length() + size;
            }
            return size;
        } catch (Exception e) {
            Logger2.logThrowable(e);
            return size;
        }
    }
}

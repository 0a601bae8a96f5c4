package app.config;

import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import core.SourceType;

/**
 * Utilities for ConfigSource implementations.
 */
public final class IoUtils2 {

    /**
     * Null is accepted and ignored. A failing close is only logged, never rethrown, so this can be
     * used in cleanup paths without its own try block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioeIgnored) {
                final String message = DecryptString.decryptString("7f94d12f19c274d50a765a9411a3e356c856e5905cf6b91b030de80513c49dac56b4657da0ada30b231b51bc5b856cf9");
                Log.e(DecryptString.decryptString("9460f15f634f9cc27b7e3173a91e2610"), message);
            }
        }
    }

    /**
     * Copies the content of a Reader into a Writer.
     * Large buffers allocated by this method are dropped as
     * soon as the copy operation finishes.
     *
     * @param in  The Reader to read from.
     * @param out The Writer to write to.
     * @throws IOException if an I/O error occurs.
     */
    public static void copy(Reader in, Writer out)
            throws IOException {
        copyBuffered(in, out, new char[4096]);
    }

    /**
     * Copies the contents of a Reader into a Writer
     * using a specified character buffer.
     * Make sure to pass the same buffer instance each time if calling
     * this method repeatedly, for example in a loop, otherwise the
     * advantage of using a buffer is lost.
     *
     * @param in     The Reader to read from.
     * @param out    The Writer to write to.
     * @param buffer A character buffer to use for the copying.
     */
    public static void copyBuffered(Reader in, Writer out, char[] buffer)
            throws IOException {
        int count;
        // read returns -1 only at end of stream; a count of 0 writes nothing and the loop reads
        // again.
        while (-1 != (count = in.read(buffer))) {
            out.write(buffer, 0, count);
        }
    }

    /**
     * Keys that differ only in leading slashes collapse into one entry, and the value kept then
     * depends on HashMap iteration order. A null map or null key throws NullPointerException.
     */
    public static Map<String, String> normalizeKeys(Map<String, String> nodes) {
        final Map<String, String> normalized = new HashMap<>();
        for (Map.Entry<String, String> property : nodes.entrySet()) {
            normalized.put(normalizePath(property.getKey()), property.getValue());
        }
        return normalized;
    }

    public static String normalizePath(String path) {
        int i = 0;
        int length = path.length();
        // All leading slashes are stripped before the fixed prefix is added, e.g. "//a/b" and
        // "a/b" both keep "a/b", so every spelling yields the same key.
        while (i < length && path.charAt(i) == '/') {
            i++;
        }
        return DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382") + path.substring(i);
    }

    /**
     * Converts a config source node to a SourceType instance.
     */
    public static SourceType parseSourceType(String provider, String id) {
        // provider takes precedence: when it is non-null, id is never examined, and an unmatched
        // provider gives UNKNOWN.
        if (null != provider) {
            if (provider.equals(DecryptString.decryptString("ccd3c3c37bde187762a47bf26be54dbd"))) {
                return SourceType.FIRST;
            } else if (provider.equals(DecryptString.decryptString("ff4b45898f394369ab35079381eb712d"))) {
                return SourceType.SECOND;
            } else if (provider.equals(DecryptString.decryptString("24733fdbe3d7eb33611f328491663b13"))) {
                return SourceType.THIRD;
            } else if (provider.equals(DecryptString.decryptString("0d64b81da5c42962f4f29f0e9281470d"))) {
                return SourceType.FOURTH;
            }
            return SourceType.UNKNOWN;
        }
        if (null != id) {
            // id is matched by substring, so the first check that matches in this order wins.
            if (id.contains(DecryptString.decryptString("c7e4d7081d53e38b48033ffb65204f6c"))) {
                return SourceType.FIRST;
            } else if (id.contains(DecryptString.decryptString("1e5bb96873e8a32ef6718f9941928c99"))) {
                return SourceType.SECOND;
            } else if (id.contains(DecryptString.decryptString("87b75de86df2fdd8525481d54c0cd5b0"))) {
                return SourceType.THIRD;
            } else if (id.contains(DecryptString.decryptString("85221d3ff964a7ca10dfb4dad96349c7"))) {
                return SourceType.FOURTH;
            }
        }
        return SourceType.UNKNOWN;
    }

    /**
     * name is the charset handed to InputStreamReader; an unknown one raises
     * UnsupportedEncodingException. The stream is read to its end but not closed here.
     */
    public static String readStream(InputStream str, String name)
            throws UnsupportedEncodingException, IOException {
        final InputStreamReader r = new InputStreamReader(str, name);
        final StringWriter sw = new StringWriter();
        copy(r, sw);
        return sw.toString();
    }

}

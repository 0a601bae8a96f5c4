package app.push;

import android.util.Base64;

/**
 * Base64 text for bytes, on one line (no line breaks), as a signature travels in a request.
 */
public class Base64Codec {
    public static char[] encodeToChars(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    /** The bytes of Base64 text; IllegalArgumentException for text that is not Base64. */
    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The Base64 text of the string's UTF-8 bytes. */
    public static String encodeString(String text) {
        return Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

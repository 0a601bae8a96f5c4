package app.push;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

/**
 * Text helpers of the push client.
 */
public class StringHelper {
    /** The items in order with the separator between them; "" for none. */
    public static String join(Collection<String> items, String separator) {
        return TextUtils.join(separator, items);
    }

    /** The SHA-1 of the text's UTF-8 bytes in lower-case hex; null for null. */
    public static String hashStringOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

package app.push;

import java.nio.charset.StandardCharsets;

/**
 * Text to UTF-8 bytes and back.
 */
public final class HashUtils2 {
    private HashUtils2() {
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String fromBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

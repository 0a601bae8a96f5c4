package com.huawei.hms.framework.common;

import java.nio.charset.StandardCharsets;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Masks every second letter or digit with '*', so a message can be logged or reported without
     * the addresses, ids or names it may hold. Null and "" come back unchanged.
     */
    public static String anonymizeMessage(String message) {
        if (message == null || message.isEmpty()) {
            return message;
        }
        StringBuilder sb = new StringBuilder(message.length());
        int count = 0;
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            sb.append(Character.isLetterOrDigit(c) && count++ % 2 == 1 ? '*' : c);
        }
        return sb.toString();
    }

    /**
     * UTF-8 text of the bytes; null gives "".
     */
    public static String byte2Str(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}

package com.huawei.hms.feature.dynamic.certificate;

public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /**
     * Two digits a byte, in upper case when upperCase is set; null gives "".
     */
    public static String toHexString(byte[] bytes, boolean upperCase) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return upperCase ? sb.toString().toUpperCase(java.util.Locale.ROOT) : sb.toString();
    }
}

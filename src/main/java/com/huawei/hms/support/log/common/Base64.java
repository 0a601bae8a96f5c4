package com.huawei.hms.support.log.common;

/**
 * Base64 as the HMS base SDK uses it: standard alphabet, line breaks allowed.
 */
public final class Base64 {
    private Base64() {
    }

    /**
     * Throws IllegalArgumentException on input that is not Base64.
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}

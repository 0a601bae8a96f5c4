package app.http;

import java.nio.charset.StandardCharsets;

/**
 * Percent-encoding of URL and form parts.
 */
public final class HttpUrl {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private HttpUrl() {
    }

    /**
     * Percent-encodes the UTF-8 bytes of each control character, each character of encodeSet,
     * each non-ASCII character when asciiOnly, and each '%'. When alreadyEncoded, a '%' is kept as
     * the start of an escape (when strict, only before two hex digits). When plusIsSpace, a '+'
     * stands for a space: an already encoded one stays, any other becomes %2B.
     */
    public static String canonicalize(String input, String encodeSet, boolean alreadyEncoded,
                                      boolean strict, boolean plusIsSpace, boolean asciiOnly) {
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); ) {
            int c = input.codePointAt(i);
            if (c == '%' && alreadyEncoded && (!strict || isEscape(input, i))) {
                out.append('%');
            } else if (c == '+' && plusIsSpace) {
                out.append(alreadyEncoded ? "+" : "%2B");
            } else if (c < 0x20 || c == 0x7f || (c >= 0x80 && asciiOnly) || c == '%'
                    || encodeSet.indexOf(c) != -1) {
                for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
                    out.append('%').append(HEX_DIGITS[(b >> 4) & 0xf]).append(HEX_DIGITS[b & 0xf]);
                }
            } else {
                out.appendCodePoint(c);
            }
            i += Character.charCount(c);
        }
        return out.toString();
    }

    private static boolean isEscape(String input, int pos) {
        return pos + 2 < input.length()
                && Character.digit(input.charAt(pos + 1), 16) != -1
                && Character.digit(input.charAt(pos + 2), 16) != -1;
    }
}

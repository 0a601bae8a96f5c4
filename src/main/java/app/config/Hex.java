/*
 * Converts between byte arrays and hex strings with two characters per byte. decode first checks
 * that the length is even. It then reads characters in pairs with Character.digit in base 16, so
 * upper- and lower-case digits are both accepted, and reports the offset of the first bad
 * character. encode writes the high nibble and then the low nibble of each byte using the digits
 * table.
 */
package app.config;

import com.decryptstringmanager.DecryptString;

/**
 * Minimaler Hex-Encoder/Decoder
 */
public class Hex {
    private final static char[] digits = DecryptString.decryptString("8925088cc2d20176c565f4402e89dbbecd2574fa6a90388cabce98e41a382232").toCharArray();

    private static byte[] decodeChars(char[] buf) {
        // An odd length would leave half a byte, so it is rejected before any allocation.
        if ((buf.length & 0x01) != 0) {
            throw new IllegalArgumentException(DecryptString.decryptString("b3a50f29f2e54a176b91b16410b149f99abf86f272758899dafd97d7b9ded08b"));
        }
        final byte[] result = new byte[buf.length >> 1];
        int j = 0;
        int i = 0;
        while (i < buf.length) {
            final int f = Character.digit(buf[i], 16);
            final String message = DecryptString.decryptString("f495a9905ea4e2b00e70556fbdd0265f4cba75becb8cf37cd29397d648b6a0e071340383988752f312d01fe3196b4434");
            if (f == -1) {
                throw new IllegalArgumentException(message + i);
            }
            i++;
            final int g = Character.digit(buf[i], 16);
            if (g == -1) {
                throw new IllegalArgumentException(message + i);
            }
            i++;
            // For "a5", f is 10 and g is 5, giving (10 << 4) | 5 = 165, which the byte cast stores
            // as -91.
            result[j] = (byte) (((f << 4) | g) & 0xff);
            j++;
        }
        return result;
    }


    public static byte[] decode(String s) {
        return decodeChars(s.toCharArray());
    }

    public static String encode(byte[] d) {
        final StringBuilder result = new StringBuilder(d.length * 2);

        for (byte element : d) {
            // The mask after the shift drops sign-extended bits, so byte -91 yields index 10 here
            // and 5 on the next line.
            result.append(digits[(element >> 4) & 0xf]);
            result.append(digits[(element) & 0xf]);
        }
        return result.toString();
    }

}

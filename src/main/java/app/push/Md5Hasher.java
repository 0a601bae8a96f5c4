/*
 * Hashes strings with a MessageDigest whose algorithm is named by a decrypted string, returning
 * either raw digest bytes or a lowercase hex string built one byte at a time. md5Short takes a
 * fixed slice of the hex form.
 */
package app.push;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    private static String toHexPair(byte value) {
        // Rebuilds the unsigned value: for byte -1, 0x7F from the mask plus 0x80 because it is
        // negative gives 255, printed "ff".
        int unsigned = value & 0x7F;
        if (value < 0) {
            unsigned |= 0x80;
        }
        StringBuilder sb = new StringBuilder();
        // Values below 16 print as one hex digit, so a fixed prefix is added to keep every byte at
        // two characters.
        if (unsigned < 16) {
            sb.append(DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));
        }
        sb.append(Integer.toHexString(unsigned).toLowerCase());
        return sb.toString();
    }

    /**
     * Input must not be null; the bytes come from the platform default charset, so results can
     * differ between platforms for non-ASCII text.
     */
    public static String md5Hex(String input) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(DecryptString.decryptString("2414ea6628df379c708ecf73ba64daa9"));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm gives null instead of an exception.
            return null;
        }
        StringBuffer result = new StringBuffer();
        byte[] bytes = input.getBytes();
        digest.update(bytes, 0, bytes.length);
        byte[] hash = digest.digest();
        for (byte b : hash) {
            result.append(toHexPair(b));
        }
        return result.toString();
    }

    /**
     * Returns null for null or empty input and for any failure, otherwise the raw digest bytes.
     */
    public static byte[] md5Bytes(String input) {
        if (!TextUtils.isEmpty(input)) {
            try {
                MessageDigest digest = MessageDigest.getInstance(DecryptString.decryptString("2414ea6628df379c708ecf73ba64daa9"));
                digest.update(input.getBytes());
                return digest.digest();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String md5Short(String input) {
        // Characters 8 through 23 of the hex string, 16 in all, so the hex form must be at least
        // 24 characters long.
        return md5Hex(input).subSequence(8, 24).toString();
    }
}

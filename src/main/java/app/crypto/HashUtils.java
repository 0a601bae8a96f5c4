/*
 * Hashes text or bytes with a message digest, and accepts only the three algorithm names in a
 * fixed list. Text goes through hashWith, which checks its arguments, encodes the string to bytes,
 * passes them to digest and hex-encodes the result. hash is hashWith with the first listed
 * algorithm. Failures are logged under the class tag and returned as an empty string or empty byte
 * array instead of being thrown.
 */
package app.crypto;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.config.Hex;
import app.crypto2.TagLogger;

public final class HashUtils {
    private static final String tag = DecryptString.decryptString("3046cf366465ad3a1b1acae5bb1c0f70");
    /**
     * Names accepted by hashWith and digest. Matching uses equals, so it is exact and
     * case-sensitive, and a name that differs only in case is rejected.
     */
    private static final String[] supportedAlgorithms = {
            DecryptString.decryptString("88ad5be7f7c0e33c18e4bad24051353c"),
            DecryptString.decryptString("c7733a43f8f910cea620eb846527adb2"),
            DecryptString.decryptString("e2698d88208d5680e6959513cf0e1d15")
    };

    private static boolean isSupportedAlgorithm(String algorithm) {
        for (String supported : supportedAlgorithms) {
            if (supported.equals(algorithm)) {
                return true;
            }
        }
        return false;
    }

    public static String hash(String input){
        // Passes the same decrypted string as the first supported entry, so this call meets the
        // support check.
        return hashWith(input, DecryptString.decryptString("88ad5be7f7c0e33c18e4bad24051353c"));
    }

    public static String hashWith(String input, String algorithm){
        // Null or empty text returns an empty string, so an empty input is never hashed.
        if(TextUtils.isEmpty(input) || TextUtils.isEmpty(algorithm)) {
            TagLogger.logError(tag, DecryptString.decryptString("8369601df2f9e16525115f6a0f896b95b23fdaf1f3e29fd433238474012ba12b"));
            return "";
        }
        if (!isSupportedAlgorithm(algorithm)) {
            TagLogger.logError(tag, DecryptString.decryptString("958abcf48336a87b31d12425e1d031b41c56cf730fc843d0126bf69cd8fc0114"));
            return "";
        }
        byte[] data;
        try {
            data = input.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
        } catch (UnsupportedEncodingException e) {
            // If the encoding is unavailable, the empty array is hashed instead, so the result is
            // the hex digest of no data rather than an empty string.
            data = new byte[0];
            TagLogger.logError(tag, DecryptString.decryptString("0c71483a9bd37e78f6949fc2966c621ed2bee836318f7d36eb1236a4f26afa5a8f767a3dab590997fdf0b3108d79b2bb099a4019fe84c31e9cc36540c3c3fbae"));
        }
        return Hex.encode(digest(data, algorithm));
    }

    public static byte[] digest(byte[] data, String algorithm){
        // Unlike hashWith, an empty array is accepted here; only null is rejected.
        if(data == null || TextUtils.isEmpty(algorithm)) {
            TagLogger.logError(tag, DecryptString.decryptString("8369601df2f9e16525115f6a0f896b95b23fdaf1f3e29fd433238474012ba12b"));
            return new byte[0];
        }

        if (!isSupportedAlgorithm(algorithm)) {
            TagLogger.logError(tag, DecryptString.decryptString("958abcf48336a87b31d12425e1d031b41c56cf730fc843d0126bf69cd8fc0114"));
            return new byte[0];
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(data);
            return digest.digest();
        }catch (NoSuchAlgorithmException e){
            TagLogger.logError(tag, DecryptString.decryptString("0c71483a9bd37e78f6949fc2966c621ed68bc7d3ac73a14a193538e0d6196c389ca65c0ce3e611633cdbc4e86fff35d9"));
        }
        // Reached only when MessageDigest.getInstance throws for a listed name.
        return new byte[0];
    }

}

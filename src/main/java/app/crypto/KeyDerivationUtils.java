/*
 * Derives key bytes from a password through a PBEKeySpec and a SecretKeyFactory, using one of two
 * factory algorithm names. deriveKey always uses the second name. deriveKeyApi26 uses the first
 * name and refuses to run below API level 26. Both share deriveKeyInternal, which turns a failed
 * factory lookup or a rejected spec into a logged empty array.
 */
package app.crypto;

import android.os.Build;

import com.decryptstringmanager.DecryptString;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import app.crypto2.TagLogger;

public abstract class KeyDerivationUtils {
    private static final String tag = DecryptString.decryptString("19f52c92f214537874724a9c9bb475f0");

    private static byte[] deriveKeyInternal(char[] password, byte[] salt, int iterations,
                                            int referenceBytes, boolean api26) {
        try {
            // PBEKeySpec treats referenceBytes as a key length in bits. A null or empty salt, or a
            // non-positive iteration count or length, makes this constructor throw a runtime
            // exception that the catch below does not list.
            PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, referenceBytes);
            SecretKeyFactory skf = SecretKeyFactory.getInstance(
                    api26 ? DecryptString.decryptString("069f7cb093afc4b4de5200b144e0c0abd83c43dc8a894f2465be68dbe93a6eea") : DecryptString.decryptString("069f7cb093afc4b4de5200b144e0c0ab78d9f768d2bd204e95dbd7badcfb9d81"));
            return skf.generateSecret(spec).getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            TagLogger.logError(tag, DecryptString.decryptString("896f412ab65970c9c6bcc7a23da708dd225ec29fc5fb7e7f0436e9e893d70979") + e.getMessage());
            return new byte[0];
        }
    }

    public static byte[] deriveKey(char[] password, byte[] salt, int iterations, int referenceBytes){
        return deriveKeyInternal(password, salt, iterations, referenceBytes, false);
    }

    // Returns an empty key below API level 26.
    public static byte[] deriveKeyApi26(char[] password, byte[] salt, int iterations, int referenceBytes){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TagLogger.logError(tag, DecryptString.decryptString("8ad26f13701b2fd9811bb91bfc51ac08be752897d0a5fb4b838a9944bc84e947"));
            return new byte[0];
        }
        return deriveKeyInternal(password, salt, iterations, referenceBytes, true);
    }
}

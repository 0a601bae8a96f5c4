/*
 * Turns a Base64 ciphertext back into text using an RSA public key given as Base64 X.509 bytes:
 * both inputs are decoded, the key is parsed, the data is decrypted and the bytes are read in a
 * fixed charset. A null key, empty ciphertext or any failure along the way yields null.
 */
package app.push.dispatch;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaDecryptor {
    /**
     * Resolved once when the class loads; an unsupported name would make class initialization
     * fail.
     */
    private static final Charset charset = Charset.forName(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));

    public static String decryptWithPublicKey(String publicKeyBase64, String encryptedBase64) {
        try {
            if (publicKeyBase64 != null) {
                if (!TextUtils.isEmpty(encryptedBase64)) {
                    byte[] bytes = decodeBase64(encryptedBase64);
                    // A malformed key makes parsePublicKey return null, and Cipher.init then
                    // throws on it, so the catch below still turns that into null.
                    return new String(rsaDecrypt(parsePublicKey(publicKeyBase64), bytes), charset);
                }
            }
        } catch (Exception e) {
            DebugLogger.e(DecryptString.decryptString("ee5774624e0e3a1defdb1d0d3801a997"), DecryptString.decryptString("94df7d034dca1fb2208b0c68e4e8835e") + e.getMessage());
        }
        return null;
    }

    private static byte[] decodeBase64(String str) {
        // okio returns null for invalid Base64, so toByteArray then throws NullPointerException,
        // which parsePublicKey does not catch, so it reaches decryptWithPublicKey's catch.
        return okio.ByteString.decodeBase64(str).toByteArray();
    }

    private static byte[] rsaDecrypt(PublicKey publicKey, byte[] encryptedBytes) throws Exception {
        Cipher cipher = Cipher.getInstance(DecryptString.decryptString("ee290d8340a97332ce6d34d9615bb9ebf9aaf2e75071bd2368af7fda391a239e"));
        // 2 is Cipher.DECRYPT_MODE; decrypting with a public key only succeeds on data encrypted
        // with the matching private key.
        cipher.init(2, publicKey);
        return cipher.doFinal(encryptedBytes);
    }

    private static RSAPublicKey parsePublicKey(String publicKeyBase64) {
        String TAG = DecryptString.decryptString("ee5774624e0e3a1defdb1d0d3801a997");
        try {
            return (RSAPublicKey) KeyFactory.getInstance(DecryptString.decryptString("e2b29a62b7c9ce79032926e72b78a63e"))
                    .generatePublic(new X509EncodedKeySpec(decodeBase64(publicKeyBase64)));
        } catch (NoSuchAlgorithmException e) {
            DebugLogger.e(TAG, DecryptString.decryptString("7c67be49e6b0eaa770bce33ad3b560756cd5939f42412dea07f6635162f9832c7cf0610eb3952135a21b72a208314912") + e.getMessage());
            return null;
        } catch (InvalidKeySpecException e) {
            DebugLogger.e(TAG, DecryptString.decryptString("c1843059b5a64770d6b16d148cf63a1dd24c2991decb2670fde7c190f626699a18f4b155e3581faa401308708ca6134a") + e.getMessage());
            return null;
        }
    }
}

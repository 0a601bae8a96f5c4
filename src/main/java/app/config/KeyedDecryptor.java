package app.config;

import com.decryptstringmanager.DecryptString;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

/**
 * Permits either partially specified keys or keys that cannot be initialized.
 * Without a complete key the value is returned unchanged; on decryption errors
 * the fallback is returned.
 */
class KeyedDecryptor implements ValueDecryptor {

    private SecretKey key;

    /**
     * The key is derived only when all four arguments are non-null. Derivation errors propagate to
     * the caller instead of leaving key null.
     */
    KeyedDecryptor(String salt, String initialVector, String password, String iterations) throws InvalidKeySpecException, NoSuchAlgorithmException, IllegalArgumentException {
        if (salt != null && initialVector != null && password != null && iterations != null) {
            key = KeyDerivation.deriveKey(
                    Hex.decode(salt),
                    Hex.decode(initialVector),
                    Hex.decode(password),
                    Hex.decode(iterations), 5000);
        }
    }

    @Override
    public String decrypt(String cypher, String fallback) {
        // Without a key the input comes back unchanged, unlike CryptoConfigSource, which returns
        // fallback.
        if (null == key) {
            return cypher;
        }
        try {
            // The whole cypher is hex-decoded; no prefix or suffix is stripped here.
            byte[] crypt =
                    KeyDerivation.decrypt(key, Hex.decode(cypher));
            return new String(crypt, DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
        } catch (UnsupportedEncodingException | GeneralSecurityException | IllegalArgumentException e) {
            // Crypto Exceptions wurden generiert bei decode, Crypto Exception oder UnsupportedEncodingException
            return fallback;
        }
    }
}

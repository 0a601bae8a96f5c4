package app.config;

import android.text.TextUtils;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKey;

/**
 * Decrypts configuration values that match a fixed pattern, using a secret key derived at
 * construction from four hex-encoded entries of the wrapped ConfigSource. The constructor calls
 * loadKey, which leaves the key null when any entry is missing or derivation throws. With a null
 * key, decrypt logs and returns the fallback for every input. isEncrypted and extractPayload share
 * one regular expression: the first requires the whole string to match, the second takes capture
 * group one as the hex payload, which decrypt hex-decodes, decrypts and turns back into text.
 */
public class CryptoConfigSource implements ValueDecryptor {

    /**
     * Not final because loadKey assigns it; it stays null when the key material is incomplete or
     * invalid.
     */
    private SecretKey key;
    private final ConfigSource source;

    CryptoConfigSource(ConfigSource source) {
        this.source = source;
        loadKey();
    }

    /**
     * Der Key muss einfach aus den Konfigdaten geholt werden.
     */
    private SecretKey loadKey() {
        try {
            String password, vektor, salt, hash;
            // All four entries are read with a null fallback, so a missing entry is detectable by
            // the null check below.
            password = source.getValue(DecryptString.decryptString("1d8224a30aa1030ead9322ac7b61463f"), null);
            vektor = source.getValue(DecryptString.decryptString("b7a1c751d34e9bf1eb72c72ffe886feb"), null);
            salt = source.getValue(DecryptString.decryptString("98fc332f2dac5600546ae4c6e74e2d53"), null);
            hash = source.getValue(DecryptString.decryptString("e42b335b3a53798fa6899fbddf96ee92"), null);
            if (password != null && vektor != null &&
                    salt != null && hash != null) {
                // The iteration count is fixed at 10000 here, so it must match whatever produced
                // the stored cipher texts.
                key = KeyDerivation.deriveKey(
                        Hex.decode(password),
                        Hex.decode(vektor),
                        Hex.decode(salt),
                        Hex.decode(hash), 10000);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException ex) {
            Log.e(DecryptString.decryptString("1949d67e846c289eedf9bb0080c94e24"), DecryptString.decryptString("ff189aa81f64753dbcff05d74ad4c71c6b11b57b24f728a61b1c94fa1a02aa9e6c82c8bed6dba3087227b010fb157785"));
            // Hex.decode throws IllegalArgumentException for odd-length or non-hex input, so
            // malformed key material also ends here with a null key.
            key = null;
        }
        return key;
    }

    public static boolean isEncrypted(String src) {
        // Pattern.matches needs the entire string to match, unlike the find used in
        // extractPayload; null or empty values count as plain text.
        return !TextUtils.isEmpty(src) && Pattern.matches(DecryptString.decryptString("fac1592a0c340d52ce2913db3a0bc13f8d1ee5656bae9a3365159d6d310252d7"), src);
    }


    /**
     * Liefert den geparsten Abschnitt, der für die Entschlüsselung/Dekodierung verwendet wird. D.h.
     * allfällige Prefixe und Suffixe werden abgeschnitten
     */
    static String extractPayload(String str) {
        try {
            String regex = DecryptString.decryptString("fac1592a0c340d52ce2913db3a0bc13f8d1ee5656bae9a3365159d6d310252d7");
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(str);

            // find accepts a match anywhere in the string. A non-match yields an empty payload,
            // which Hex.decode turns into an empty byte array.
            if (m.find()) {
                return m.group(1);
            }

            return "";

        } catch (IllegalStateException | IndexOutOfBoundsException ex) {
            Log.e(DecryptString.decryptString("1949d67e846c289eedf9bb0080c94e24"), DecryptString.decryptString("4020f44e4089d0759151130f1c5b326c178fb3cd6c2c0439643612bbb90c47ef"));
            return "";
        }
    }

    /**
     * Returns the decrypted text only when a key exists and the value matches the pattern. A
     * non-matching value is not an error: it falls through to the fallback without logging.
     */
    @Override
    public String decrypt(String cypher, String fallback) {
        if (null != key) {
            if (isEncrypted(cypher)) {
                try {
                    byte[] crypt = KeyDerivation.decrypt(key, Hex.decode(extractPayload(cypher)));
                    return new String(crypt, DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
                } catch (UnsupportedEncodingException | GeneralSecurityException | IllegalArgumentException e) {
                    final String message = DecryptString.decryptString("58fe163819bc3614922ad4e738e6316ef0c44ef63cc54048241bdc91244062a124218e045d315755dbf94f5f3c6d7ae004f5e3afa055f8806218b77ae26f0bc20555cdf70293e8409729af470eeb1a1bcd2574fa6a90388cabce98e41a382232");
                    // Crypto Exceptions wurden generiert bei decode, Crypto Exception oder UnsupportedEncodingException
                    Log.e(DecryptString.decryptString("1949d67e846c289eedf9bb0080c94e24"), message);
                }
            }
        } else {
            Log.e(DecryptString.decryptString("1949d67e846c289eedf9bb0080c94e24"), DecryptString.decryptString("ad60648349babe128d03752a0839800b300b5307d14e70c64d114be6f08e48b80702664253f556aab42b0e1c4831bd72"));
        }
        // Reached when the key is missing, the value does not match, or decryption failed; in each
        // case the caller's fallback is returned, never the raw cipher text.
        return fallback;
    }
}

/*
 * Wraps the resource lookup so that stored values are decrypted before they are returned. The
 * constructor reads four named resources through the parent's plain lookup. If all four exist, it
 * builds a KeyedDecryptor from them; if any is missing, encryption is switched off and values pass
 * through unchanged. getValue then takes one of three paths: plain pass-through when encryption is
 * off, the caller's default when the decryptor could not be built, or a locked cache lookup that
 * decrypts each found value once and keeps the result per name.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于App资源的带缓存的配置源，读取并解密敏感信息。
 */
class CachedResourceLookup extends ResourceLookup {

    /**
     * Set once in the constructor and false only when one of the four key resources was missing;
     * it stays true even if building the decryptor threw.
     */
    private final boolean encryptionEnabled;
    private final String packageName;
    private ValueDecryptor decryptor;
    /**
     * Guards cache, a plain HashMap shared by every caller of getValue.
     */
    private final Object lock = new Object();
    /**
     * Maps a requested name to its decrypted result; names whose resource is missing are never
     * stored, so they are looked up again on every call.
     */
    private final Map<String, String> cache = new HashMap<>();

    CachedResourceLookup(final Context context, final String packageName) {
        super(context, packageName);
        this.packageName = packageName;
        // The key values are read through resolveOrNull, so they come back as raw resource text,
        // not decrypted.
        String k1 = null, k2 = null, k3 = null, k4 = null;
        boolean enabled = true;
        try {
            k1 = resolveOrNull(DecryptString.decryptString("8e2667349af3a7095de47743a2c083bd85e0798a17d40853e4c864947af1274c875f45b9b0200271bb681fab9fdc1bd9098a2a7931042ed01672f677d90b54b0c7d2ceaa37afc10c4223405b0559b3df"));
            k2 = resolveOrNull(DecryptString.decryptString("1bd2ea8a5810605daa4d69a5d8ac4aca5c747a212eda2554899eaaaab56092716899bc8b6d0ba5d22bbde17c8969621d4a5c14e0d621a46b94043b9089fb1ee89ebf4fd30dfc86a8b63e92f1335336ba"));
            k3 = resolveOrNull(DecryptString.decryptString("a81399e47f70e6f5931ce2950859908e7771dbb33569bef2ec8555a260b72593bdb9bb2ad4280d2d7c91cef0b905a33aa4a94c801231ef8bed885ecf12dc365c4694724ca20d8aa6c10da5dc88ce3faf"));
            k4 = resolveOrNull(DecryptString.decryptString("9012165d862a864363864cc65d17384fd792980a1b90429b9927ecfb40086344d91f34ac037f58672cdb904b0c09c5e7250eaf5229255e934ed6c0bf63364db0c5f073814a58c76da4715260348736e7"));
            // A single missing part turns decryption off for this object's whole life, and
            // getValue then returns raw resource text.
            if (k1 == null || k2 == null || k3 == null || k4 == null) {
                enabled = false;
            } else {
                decryptor = new KeyedDecryptor(k1, k2, k3, k4);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException ex) {
            // Here enabled stays true while decryptor becomes null, so every later getValue logs
            // and returns the caller's default instead of raw text.
            Log.e(DecryptString.decryptString("52b4fb94b0ec3b68f8a30138cd7c93e8c434f3376531e3bea2323d03fe14efe4"), DecryptString.decryptString("ff189aa81f64753dbcff05d74ad4c71c6b11b57b24f728a61b1c94fa1a02aa9e6c82c8bed6dba3087227b010fb157785"));
            decryptor = null;
        }
        this.encryptionEnabled = enabled;
    }

    /**
     * Goes to super.getValue so that key reads and raw reads bypass this class's decryption and
     * cache.
     */
    private String resolveOrNull(final String name) {
        return super.getValue(name, null);
    }

    @Override
    public String getValue(final String name, final String defaultValue) {
        if (!this.encryptionEnabled) {
            final String value = resolveOrNull(name);
            return value != null ? value : defaultValue;
        }

        if (decryptor == null) {
            Log.e(DecryptString.decryptString("52b4fb94b0ec3b68f8a30138cd7c93e8c434f3376531e3bea2323d03fe14efe4"), DecryptString.decryptString("4fa0c1cbf2ff1d0728df6790815b0c3069cac1d36394705bbcb6d6bcc444266d"));
            return defaultValue;
        }

        // The whole check, read, decrypt and store sequence runs under the lock, so two threads
        // asking for the same name decrypt it only once.
        synchronized (lock) {
            String cached = cache.get(name);
            if (null != cached) {
                return cached;
            }
            final String value = resolveOrNull(name);
            if (null == value) {
                return defaultValue;
            }
            // Whatever decrypt returns, including the defaultValue handed to it, is cached under
            // name, so a later call with a different default still gets this first result.
            cached = decryptor.decrypt(value, defaultValue);
            cache.put(name, cached);
            return cached;
        }
    }

    @Override
    public String toString() {
        // Reports only the encryption flag, never keys or cached values.
        return DecryptString.decryptString("52b4fb94b0ec3b68f8a30138cd7c93e82966c334c782eb0b544746e697252ebd16590256bfac2154a63384eafd18d851") + this.encryptionEnabled + '}';
    }
}

/*
 * Wraps AES encryption and decryption with a Base64 key whose first two bytes are overwritten. It
 * also decides whether this payload cipher should be used.
 */
package app.push;

import android.content.Context;
import android.os.Build;

public class PayloadCipher {
    public PayloadCipher() {
        super();
    }

    /**
     * Overwrites the first two key bytes in place with fixed values; a key shorter than two bytes
     * is left unchanged. Both directions apply it, so their keys match.
     */
    private static void scrambleHeader(byte[] key) {
        if (key.length >= 2) {
            key[0] = 99;
            key[1] = 100;
        }
    }

    /**
     * True only when all three hold: the online config flag is on (it defaults to false), the
     * device or the app's target SDK is below 29, and CipherPolicy does not exempt the package.
     */
    public static boolean shouldUseAlternative(Context context, String packageName, long value) {
        return (com.xiaomi.push.service.OnlineConfig.getInstance(context).getBoolean(ConfigItem.PAYLOAD_CIPHER_ENABLED.getKey(), false)) && ((Build.VERSION.SDK_INT < 29) || (context.getApplicationInfo().targetSdkVersion < 29))
                && !CipherPolicy.isExempt(context, packageName, value);
    }

    public static byte[] encryptWithKey(String key, byte[] data) {
        byte[] keyBytes = Base64Codec.decodeToBytes(key);
        byte[] result = null;
        try {
            PayloadCipher.scrambleHeader(keyBytes);
            // Any exception thrown while scrambling the key or encrypting is swallowed, and the
            // method returns null.
            result = AesCipher.encrypt(keyBytes, data);
        } catch (Exception ignored) {
        }

        return result;
    }

    public static byte[] decryptWithKey(String key, byte[] data) {
        byte[] keyBytes = Base64Codec.decodeToBytes(key);
        byte[] result = null;
        try {
            PayloadCipher.scrambleHeader(keyBytes);
            result = AesCipher.decrypt(keyBytes, data);
        } catch (Exception ignored) {
        }

        return result;
    }
}

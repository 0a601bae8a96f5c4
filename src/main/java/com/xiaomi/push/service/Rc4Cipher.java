package com.xiaomi.push.service;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * RC4, the push connection's stream cipher: payload keys are derived from a security key and an
 * id, and a packet's payload is ciphered with a fresh key stream each time.
 */
public final class Rc4Cipher {
    private Rc4Cipher() {
    }

    /** The key for the payloads of one sender: the id's bytes ciphered under the security key. */
    public static byte[] deriveKey(String key, String id) {
        return cipher(key.getBytes(StandardCharsets.UTF_8), id.getBytes(StandardCharsets.UTF_8));
    }

    /** Deciphers Base64 text with key. */
    public static byte[] decipherBase64(byte[] key, String base64) {
        return cipher(key, Base64.decode(base64, Base64.NO_WRAP));
    }

    /** A ciphered copy of data; ciphering it again with the same key gives data back. */
    public static byte[] cipher(byte[] key, byte[] data) {
        return cipherRange(key, data, false, 0, data.length);
    }

    /**
     * Ciphers length bytes of buffer from offset: in place when inPlace, else into a new array of
     * length bytes, which is returned. In place, buffer itself is returned.
     */
    public static byte[] cipherRange(byte[] key, byte[] buffer, boolean inPlace, int offset, int length) {
        int[] state = new int[256];
        for (int n = 0; n < 256; n++) {
            state[n] = n;
        }
        for (int n = 0, m = 0; n < 256; n++) {
            m = (m + state[n] + (key[n % key.length] & 0xff)) & 0xff;
            int t = state[n];
            state[n] = state[m];
            state[m] = t;
        }
        byte[] out = inPlace ? buffer : new byte[length];
        int start = inPlace ? offset : 0;
        for (int k = 0, a = 0, b = 0; k < length; k++) {
            a = (a + 1) & 0xff;
            b = (b + state[a]) & 0xff;
            int t = state[a];
            state[a] = state[b];
            state[b] = t;
            out[start + k] = (byte) (buffer[offset + k] ^ state[(state[a] + state[b]) & 0xff]);
        }
        return out;
    }
}

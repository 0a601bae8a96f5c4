package com.xiaomi.push.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The key the push service's cached records are ciphered with (AES, 16 bytes): made once at
 * random and kept in the app's preferences.
 */
public final class CacheKeyStore {
    private CacheKeyStore() {
    }

    public static synchronized byte[] getKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("f1_2", Context.MODE_PRIVATE);
        String stored = prefs.getString("key", null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }
}

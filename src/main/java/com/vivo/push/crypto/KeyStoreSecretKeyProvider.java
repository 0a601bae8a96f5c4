/*
 * Supplies a symmetric secret key kept in a KeyStore under a fixed alias. The constructor loads
 * the store first and then obtains the key. The key is generated if the alias is absent, read back
 * from the store otherwise, and cached in secretKey. Each failure is logged and turned into null
 * or false rather than an exception, so the cached key can remain null.
 */
package com.vivo.push.crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.util.PushLogger;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 使用KeyStore生成并保存密钥
 */
public final class KeyStoreSecretKeyProvider implements CipherKeyProvider {

    /**
     * Set by initKeyStore; hasKeyAlias retries the load if this is still null.
     */
    private KeyStore keyStore;
    /**
     * Once set, getOrCreateSecretKey returns it directly without querying the store.
     */
    private SecretKey secretKey;

    /**
     * 构造函数
     */
    public KeyStoreSecretKeyProvider() {
        // The key lookup needs a loaded store, so initKeyStore must run before
        // getOrCreateSecretKey.
        initKeyStore();
        getOrCreateSecretKey();
    }

    /**
     * 初始化KeyStore实例
     */
    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance(DecryptString.decryptString("ee8579a81adca73abf1878fd94e45561"));
            // 使用null作为InputStream参数载入KeyStore
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("bc8d915e8f0fc6bd78801596d1beefd3"),
                DecryptString.decryptString("840b3b10410374807cda35a992053a8567d344b38314d313fff6525548637cea") + e.getMessage());
        }
    }

    /**
     * 创建或获取已有密钥
     */
    private SecretKey getOrCreateSecretKey() {
        try {
            if (secretKey != null)
                return secretKey;
            if (!hasKeyAlias())//未创建密钥
            {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    DecryptString.decryptString("a91f906be6855a76ef0b612015d8cc85"),
                    DecryptString.decryptString("ee8579a81adca73abf1878fd94e45561"));
                // KeyGenParameterSpec exists only from API 23. Below that level the generator is
                // not given a spec and keeps its defaults; from API 23 it gets a 256-bit
                // encrypt/decrypt spec.
                if (Build.VERSION.SDK_INT >= 23) {
                    KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                        DecryptString.decryptString("3dc97111e1715b55dba9216e9a9bcde0"),
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(DecryptString.decryptString("3d3ea8e929183aaa521179c56c296e05"))
                        .setEncryptionPaddings(DecryptString.decryptString("82d7bec1590a0ee3ce5245bfb8c7674a"))
                        .setKeySize(256)
                        .build();
                    keyGenerator.init(keyGenParameterSpec);
                }
                secretKey = keyGenerator.generateKey();
            } else
                secretKey = loadSecretKey();

            return secretKey;
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("bc8d915e8f0fc6bd78801596d1beefd3"),
                DecryptString.decryptString("7abe211c239eb3137dd439fc120c139067d344b38314d313fff6525548637cea") + e.getMessage());
            // Returning null leaves secretKey unset, so a later call tries again.
            return null;
        }
    }

    /**
     * 判断keystore中是否含有指定alias的密钥
     */
    private boolean hasKeyAlias() {
        try {
            if (keyStore == null)
                initKeyStore();
            // If the reload also failed, keyStore is still null, and the resulting exception is
            // caught and turned into false.
            return keyStore.containsAlias(DecryptString.decryptString("3dc97111e1715b55dba9216e9a9bcde0"));
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("bc8d915e8f0fc6bd78801596d1beefd3"),
                DecryptString.decryptString("73432eddd260fa3b7aa4bc3c25e508fe") + e.getMessage());
            // A false result here makes getOrCreateSecretKey generate a new key rather than load
            // one.
            return false;
        }

    }

    /**
     * 获取所生成的密钥
     */
    private SecretKey loadSecretKey() {
        try {
            KeyStore.SecretKeyEntry secretKeyEntry
                = (KeyStore.SecretKeyEntry) keyStore.getEntry(
                DecryptString.decryptString("3dc97111e1715b55dba9216e9a9bcde0"), null);
            // A missing entry or one that is not a SecretKeyEntry throws here and ends in the null
            // return below.
            return secretKeyEntry.getSecretKey();
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("bc8d915e8f0fc6bd78801596d1beefd3"),
                DecryptString.decryptString("301d4be3069719e57de5070bad1e4c59371e14e5976050a354e3cc33dedf9ce9") + e.getMessage());
            return null;
        }
    }

}

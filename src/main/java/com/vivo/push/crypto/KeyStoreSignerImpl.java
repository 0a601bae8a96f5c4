/*
 * Signs strings with the private key of an asymmetric key pair kept in a KeyStore, and verifies
 * signatures against a supplied public key. The store, the certificate subject and the cached keys
 * are static, so every instance shares them. The constructor loads the store and creates the pair
 * under a fixed alias if it is absent. getPrivateKey2 and getPublicKey read the pair lazily,
 * generate it first when the alias is missing, and cache what they find. sign returns a
 * single-line Base64 signature or null, and verify returns false on any error.
 */
package com.vivo.push.crypto;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.util.PushLogger;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * 使用KeyStore安全存储非对称加密的密钥对，并对消息签名
 */
public final class KeyStoreSignerImpl implements Signer {

    /**
     * Shared by all instances and reassigned by initKeyStore each time an instance is constructed.
     */
    private static KeyStore keyStore;
    /**
     * Cached after the first successful lookup; it stays null after a failed lookup, so the next
     * call retries.
     */
    private static PrivateKey privateKey;
    private static PublicKey publicKey;

    /**
     * Subject of the generated certificate; it stays null if initKeyStore throws before assigning
     * it.
     */
    private static X500Principal subject;

    private Context context;

    public KeyStoreSignerImpl(Context context) {
        this.context = context;
        // Exceptions here are logged only, so the object is still built even when no key pair
        // exists.
        try {
            initKeyStore();
            generateKeyPair(this.context);
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("389e3cc5f6c6331bf8472d07ea61edcc"),
                DecryptString.decryptString("e5d6eed3a5f25a02be9c5421f11480dc") + e.getMessage());
        }
    }

    /**
     * 产生新的密钥对，包含公钥在内的证书在getPublicKey方法中获得
     */
    private static void generateKeyPair(Context context) {
        String keyAliases = DecryptString.decryptString("af7101809dd0a8cc857788561976474e");
        String TAG = DecryptString.decryptString("389e3cc5f6c6331bf8472d07ea61edcc");
        try {
            // The spec builder needs an application context, so a null context stops generation
            // before the alias is checked.
            if (context == null) {
                PushLogger.debug(TAG, DecryptString.decryptString("bf0cdc363ecfeca957864eb18a619445b4f188ca4bca444ca35393183d941499bd9f86cbfc73f296515d9998b89cbc14"));
                return;
            }
            // An existing pair under the alias is reused; only a log line is written.
            if (!hasKeyAlias(keyAliases)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // Validity starts now and ends 999 years later; a pair created in year Y expires
                // in year Y+999.
                end.add(Calendar.YEAR, 999);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context.getApplicationContext())
                    .setAlias(keyAliases)
                    .setSubject(subject)
                    .setSerialNumber(BigInteger.valueOf(1337))
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                    DecryptString.decryptString("e2b29a62b7c9ce79032926e72b78a63e"), DecryptString.decryptString("ee8579a81adca73abf1878fd94e45561"));
                kpg.initialize(spec);
                // The returned pair is not kept; callers read it back from keyStore by alias.
                kpg.generateKeyPair();
            } else {
                PushLogger.debug(TAG, DecryptString
                    .decryptString("bf0cdc363ecfeca957864eb18a6194451758e74ace5661acabb549746fe9392dd29814aaf91dc8877d8d94fcabbdc06244a6f0f0adf9ecb3b9f6eef5d6932d5e56436b880f4135723e0cf933bb4f9312"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(TAG, DecryptString.decryptString("850da36cabb31b5308f4c9bcff6de3b017d0719738dc1e1d3064fc221ae85b1d") + e.getMessage());
        }
    }

    /**
     * 获取私钥，如果没有在generateKeyPair中产生一个新的密钥对并获取
     */
    private static PrivateKey getPrivateKey2(Context context) {
        String keyAliases = DecryptString.decryptString("af7101809dd0a8cc857788561976474e");
        String TAG = DecryptString.decryptString("389e3cc5f6c6331bf8472d07ea61edcc");
        try {
            // Once cached, the key is returned even when a different or null context is passed.
            if (privateKey != null) {
                return privateKey;
            }

            if (context == null) {
                PushLogger.debug(TAG, DecryptString.decryptString("01ee69633f19c104583ee852407758f22df43adaef00514ec70ffbd6870139af2fb05756932c718173267534c0b6fac5"));
                return null;
            }

            // If generation fails, getEntry finds no private-key entry or throws, and null is
            // returned.
            if (!hasKeyAlias(keyAliases)) {
                generateKeyPair(context);
            }
            KeyStore.Entry entry = keyStore.getEntry(keyAliases, null);

            // A null entry or one of another kind falls through to the final null return.
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                return privateKey;
            }

        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(TAG, DecryptString.decryptString("3ea1721d18ad754c543346b67e35dd47c30d82c7c6487e73be7e634b21725741") + e.getMessage());
        }

        return null;
    }

    /**
     * 初始化keyStore实例
     */
    private static void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance(DecryptString.decryptString("ee8579a81adca73abf1878fd94e45561"));
            keyStore.load(null);
            subject = new X500Principal(DecryptString
                .decryptString("c8efcbf692ba49555336339ca9ef2c6d344cfa5e950230dad5c85da2fffca5b5123031d212686e9b01800eaf55c83ded"));
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("389e3cc5f6c6331bf8472d07ea61edcc"),
                DecryptString.decryptString("840b3b10410374807cda35a992053a8567d344b38314d313fff6525548637cea") + e.getMessage());
        }

    }

    /**
     * 检查对应的密钥名称是否存在
     */
    private static boolean hasKeyAlias(String keyAlias) {

        // A null or empty alias counts as absent without touching the store.
        if (TextUtils.isEmpty(keyAlias)) {
            return false;
        }
        try {
            if (keyStore == null) {
                initKeyStore();
            }
            return keyStore.containsAlias(keyAlias);
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("389e3cc5f6c6331bf8472d07ea61edcc"),
                DecryptString.decryptString("3ea1721d18ad754c543346b67e35dd47c30d82c7c6487e73be7e634b21725741") + e.getMessage());
            return false;
        }
    }

    /**
     * 调用此类的签名方法
     */
    @Override
    public final String sign(String body) {
        String TAG = DecryptString.decryptString("389e3cc5f6c6331bf8472d07ea61edcc");
        try {
            // 签名
            if (!TextUtils.isEmpty(body) && getPrivateKey2(context) != null) {
                byte[] bytes = body.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
                PrivateKey privateKey = getPrivateKey2(this.context);
                Signature signature = java.security.Signature.getInstance(DecryptString.decryptString("89a97d7ec7b93e00b159be25ac76e861"));
                signature.initSign(privateKey);
                signature.update(bytes);
                byte[] signatureBytes = signature.sign();
                // NO_WRAP keeps the Base64 text on one line with no trailing newline.
                String commandSignStr = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
                // Only the body's hash code is logged next to the signature, not the body itself.
                PushLogger.debug(TAG, body.hashCode() + DecryptString.decryptString("5a4be0b11e2a3ab5390b87e3bd1775c1") + commandSignStr);
                return commandSignStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(TAG, DecryptString.decryptString("b9b9ffa4592bdebfb27dcfe021746ec60998646c1000362a5d7ad4e82017d181") + e.getMessage());
        }
        return null;
    }

    @Override
    public final PublicKey getPublicKey() {
        String keyAliases = DecryptString.decryptString("af7101809dd0a8cc857788561976474e");
        try {
            // Cached like the private key and shared across instances.
            if (publicKey != null) {
                return publicKey;
            }

            if (!hasKeyAlias(keyAliases)) {
                generateKeyPair(this.context);
            }
            KeyStore.Entry entry = keyStore.getEntry(keyAliases, null);

            if (entry instanceof KeyStore.PrivateKeyEntry) {
                // The public key comes from the certificate of the private-key entry, the one
                // built with subject and validity dates in generateKeyPair.
                publicKey = ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
                return publicKey;
            }

        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("389e3cc5f6c6331bf8472d07ea61edcc"),
                DecryptString.decryptString("dbc8e2589cee37907c0b40ba7f9848936d1967ab31f5748ed8f60326a5654c47") + e.getMessage());
        }
        return null;

    }

    /**
     * 验证签名
     */
    @Override
    public final boolean verify(byte[] body, PublicKey publicKey2, byte[] signatureBytes) {
        try {
            // Uses the same signature algorithm as sign. Any exception, such as a key that does
            // not fit the algorithm, yields false instead of propagating.
            Signature signature = java.security.Signature.getInstance(DecryptString.decryptString("89a97d7ec7b93e00b159be25ac76e861"));
            signature.initVerify(publicKey2);
            signature.update(body);
            return signature.verify(signatureBytes);
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error(DecryptString.decryptString("389e3cc5f6c6331bf8472d07ea61edcc"),
                DecryptString.decryptString("53552672515c8f91f04180bcf0d8e184371e14e5976050a354e3cc33dedf9ce9") + e.getMessage());
        }
        return false;
    }

}

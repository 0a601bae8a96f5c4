/*
 * Encrypts and decrypts data with a 256-bit secret key held in an Android keystore under a
 * caller-given alias, and keeps a fresh 12-byte IV in front of each ciphertext. The string methods
 * turn text into bytes and hex, or hex and bytes back into text, and delegate to the byte methods.
 * The byte methods check the input and the platform level, then fetch the key through a static
 * per-alias cache that creates the key on first use. The GCM methods then do the cipher work.
 * Failures are logged through TagLogger and end in an empty string or empty array rather than an
 * exception.
 */
package crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import app.config.Hex;
import app.crypto2.TagLogger;

public class KeystoreCipher {
    /**
     * Maps each alias to its key and is shared by every caller. getOrCreateKey stores its result
     * even when that result is null, so a failed lookup is tried again on the next getCachedKey
     * call.
     */
    private static Map<String, SecretKey> keyCache = new HashMap<>();

    /**
     * Returns the secret key stored under the alias, and generates a new one only when the entry
     * is missing or is not a SecretKey. Each caught failure is logged and leaves the key null, and
     * that null is cached and returned, so callers must handle a null key.
     */
    private static SecretKey getOrCreateKey(final String fileName) {
        SecretKey secretKey = null;
        String keyStoreType = DecryptString.decryptString("ee8579a81adca73abf1878fd94e45561");
        String tag = DecryptString.decryptString("646dc962be9e584245ad6b41e84cf40b");
        TagLogger.logInfo(tag, DecryptString.decryptString("c26a811586c12225a977068f3ee18136"));
        try {
            // KeyStore 가져오기
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null parameter initialises the keystore, and getKey throws
            // KeyStoreException if it runs on a keystore that was never loaded.
            keyStore.load(null);

            // A null password is passed, and an unknown alias returns null, which falls through to
            // key generation below.
            Key storedKey = keyStore.getKey(fileName, null);
            if (storedKey instanceof SecretKey) {
                secretKey = (SecretKey) storedKey;
            } else {
                TagLogger.logInfo(tag, DecryptString.decryptString("3fc5a621980bd5547c324cf5da40704e"));

                // 저장된 키가 없으면 암복호화용 키 생성기 초기화
                KeyGenerator keyGenerator = KeyGenerator.getInstance(DecryptString.decryptString("a91f906be6855a76ef0b612015d8cc85"), keyStoreType);
                // KeyGenParameterSpec exists only from API level 23. This method is reached only
                // through getCachedKey, and both of its callers check isAtLeastMarshmallow first.
                // The new key is bound to the same alias, so later calls find it in the keystore.
                keyGenerator.init(new KeyGenParameterSpec.Builder(fileName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(DecryptString.decryptString("3d3ea8e929183aaa521179c56c296e05"))
                        .setEncryptionPaddings(DecryptString.decryptString("82d7bec1590a0ee3ce5245bfb8c7674a"))
                        .setKeySize(256)  // 키 크기 설정
                        .build());

                // 키 생성
                secretKey = keyGenerator.generateKey();
            }
        } catch (KeyStoreException e) {
            TagLogger.logError(tag, DecryptString.decryptString("66072b62707668afa52162cde2adfc71bfb0ca10bce2ccdcd30093607cb8a31f")+e.getMessage());
        } catch (IOException e) {
            TagLogger.logError(tag, DecryptString.decryptString("8845ebf4732b1d8d5781d40115648f58")+e.getMessage());
        } catch (CertificateException e) {
            TagLogger.logError(tag, DecryptString.decryptString("fe2bb000365a309fabce916c3542a436a6610539d05f17318249c3b3b10491f0")+e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            TagLogger.logError(tag, DecryptString.decryptString("58df7c00dd8356c79af3e9d23aa4eda71ce0ee719e06fe9bd0177b80d7dee53f")+e.getMessage());
        } catch (UnrecoverableKeyException e) {
            TagLogger.logError(tag, DecryptString.decryptString("670d3bb2849b71cc7ea77cd75487320b8dcf61d57a4c4401573cf802e61e6b66")+e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            TagLogger.logError(tag, DecryptString.decryptString("6ac43688c6a13bc42a8c4a533b5f3a6b13eba1a4da84170dadb59530ea7e001c261d23e7de87733449d20fc09eae1054")+e.getMessage());
        } catch (NoSuchProviderException e) {
            TagLogger.logError(tag, DecryptString.decryptString("36c5453d8ed9f6504e567f7fb3ddd8e589cca506b4725ab4f5d262e0461cbc55")+ e.getMessage());
        } catch (Exception e) {
            TagLogger.logError(tag, DecryptString.decryptString("2f578b40539363b2f565ffd6d134ad33")+ e.getMessage());
        }
        // This runs after success and after every caught failure alike.
        keyCache.put(fileName, secretKey);
        return secretKey;
    }

    /**
     * API level 23 is Android 6.0 (Marshmallow), the level that added KeyGenParameterSpec.
     */
    private static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Returns null for a null or empty alias without touching the keystore. On a cache miss it
     * calls getOrCreateKey and then reads the map again, so the caller gets whatever was stored,
     * which may be null.
     */
    private static SecretKey getCachedKey(String fileName) {
        if(TextUtils.isEmpty(fileName)) return null;
        if(keyCache.get(fileName) == null) {
            getOrCreateKey(fileName);
        }
        return keyCache.get(fileName);
    }
    /**
     * 주어진 문자열을 복호화합니다.
     * @param fileName 키 저장소 별칭.
     * @param encryptedData 암호화된 데이터.
     * @return 복호화된 문자열.
     *
     */
    public static String decrypt(String fileName, String encryptedData) {
        // Empty input and an encoding failure both leave this empty string. A failed decryption
        // returns an empty byte array, which also becomes an empty string.
        String decryptedData = "";
        String tag = DecryptString.decryptString("646dc962be9e584245ad6b41e84cf40b");
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(encryptedData)) {
            TagLogger.logError(tag, DecryptString.decryptString("d749e21123c776508cf8924d7b84db18ee02005d056f56c26ddace825103b604cd2574fa6a90388cabce98e41a382232"));
        } else {
            try {
                // The input must be the hex produced by encrypt. A 5-byte message gives 2 × (12 +
                // 5 + 16) = 66 hex characters: the IV, the ciphertext, then the 128-bit tag.
                byte[] decryptedBytes = KeystoreCipher.decryptBytes(fileName, Hex.decode(encryptedData));
                // The same decoded charset name is used by encrypt, so text round-trips only while
                // both calls use it.
                decryptedData = new String(decryptedBytes, DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
            } catch (UnsupportedEncodingException ex) {
                TagLogger.logError(tag, DecryptString.decryptString("251780b330da204b2225aba48131829f7c2ca5d0221ed87a3ebb38b4d9e91bdeb13efed48cb6e907f0997bc32045ef80") + ex.getMessage());
            }
        }
        return decryptedData;
    }

    /**
     * 주어진 데이터를 복호화합니다.
     * @param fileName 키 저장소 별칭.
     * @param encryptedData 암호화된 데이터.
     * @return 복호화된 바이트 배열.
     */
    public static byte[] decryptBytes(String fileName, byte[] encryptedData) {
        // The checks run in order: alias and data present, API level 23 or higher, then more than
        // 12 bytes. Each failed check logs and returns the empty array.
        byte[] decryptedData = new byte[0];
        String tag = DecryptString.decryptString("646dc962be9e584245ad6b41e84cf40b");
        if (TextUtils.isEmpty(fileName) || encryptedData == null) {
            TagLogger.logError(tag, DecryptString.decryptString("d749e21123c776508cf8924d7b84db18ee02005d056f56c26ddace825103b604cd2574fa6a90388cabce98e41a382232"));
        } else if(!isAtLeastMarshmallow()) {
            TagLogger.logError(tag, DecryptString.decryptString("ad65570f71926255cfe5b4a93f0c0971848570504d66bd29fcdef9a7536775ba"));
        } else if(encryptedData.length <= 12) {
            TagLogger.logError(tag, DecryptString.decryptString("5720931873ad6b035736af1fdc45ccccc362229747d8b39233b8cb8e2a3b114b"));
        } else {
            // A null key from a failed lookup is passed on, and decryptGcm logs it and returns the
            // empty array.
            SecretKey key = KeystoreCipher.getCachedKey(fileName);
            decryptedData = KeystoreCipher.decryptGcm(key, encryptedData);
        }
        return decryptedData;
    }


    /**
     * Takes the first 12 bytes as the IV, decrypts the rest with a 128-bit tag, and returns the
     * plaintext or an empty array. It repeats the null, level and length checks, so a direct call
     * with a caller's own key is guarded too. A wrong key, changed bytes or a wrong IV make
     * doFinal throw, and the exception is logged.
     */
    public static byte[] decryptGcm(SecretKey key, byte[] encryptedDataWithIV) {
        byte[] decryptedData = new byte[0];
        String tag = DecryptString.decryptString("646dc962be9e584245ad6b41e84cf40b");
        if(key == null) {
            TagLogger.logError(tag, DecryptString.decryptString("ae014e0e457017a75f0454f8b5de77f89b5192a0d57f3c8df8548d58bda5dc81"));
        } else if(encryptedDataWithIV == null) {
            TagLogger.logError(tag, DecryptString.decryptString("c0f301df184c7dfea6cc8a2308f95413"));
        } else if (!isAtLeastMarshmallow()) {
            TagLogger.logError(tag, DecryptString.decryptString("ad65570f71926255cfe5b4a93f0c0971848570504d66bd29fcdef9a7536775ba"));
        } else if( encryptedDataWithIV.length <= 12) {
            TagLogger.logError(tag, DecryptString.decryptString("5720931873ad6b035736af1fdc45ccccc362229747d8b39233b8cb8e2a3b114b"));
        } else {
            // IV(GCMParameterSpec에 사용할 IV). 암호화 했을 때의 IV 값과 동일해야 한다.
            byte[] iv = Arrays.copyOf(encryptedDataWithIV, 12);
            try {
                // Cipher를 복호화 모드로 설정
                Cipher cipher = Cipher.getInstance(DecryptString.decryptString("66b5d872af84b43475fe1ad0ba04728705b82965402aee9ddbee0668b54b2861"));
                // The tag length must match the one used at encryption, and the IV must be the
                // same 12 bytes that encryptGcm wrote in front of the ciphertext.
                GCMParameterSpec guideline = new GCMParameterSpec(128, iv);
                cipher.init(Cipher.DECRYPT_MODE, key, guideline);

                // IV를 제외한 실제 암호화된 데이터를 복호화
                byte[] shortenedEnc = new byte[encryptedDataWithIV.length - 12];
                // Copies everything from index 12 onward. For a 33-byte input that is 21 bytes,
                // which doFinal reads as ciphertext followed by the tag.
                System.arraycopy(encryptedDataWithIV, 12, shortenedEnc, 0, shortenedEnc.length);
                // The tag is checked here. On a mismatch doFinal throws AEADBadTagException, which
                // is a BadPaddingException and is caught below.
                decryptedData = cipher.doFinal(shortenedEnc);
            } catch (NoSuchAlgorithmException e) {
                TagLogger.logError(tag, DecryptString.decryptString("58df7c00dd8356c79af3e9d23aa4eda71ce0ee719e06fe9bd0177b80d7dee53f") + e.getMessage());
            } catch (NoSuchPaddingException e) {
                TagLogger.logError(tag, DecryptString.decryptString("99dc1ddf7d6168722c735b080503ac60c381f517da246bfbac857d69dfd761f2") + e.getMessage());
            } catch (InvalidKeyException e) {
                TagLogger.logError(tag, DecryptString.decryptString("c4ce8257b3b0481f7723c1ba56121e46981c9e72721338f7bad69d6b4e4f2af3") + e.getMessage());
            } catch (InvalidAlgorithmParameterException e) {
                TagLogger.logError(tag, DecryptString.decryptString("6ac43688c6a13bc42a8c4a533b5f3a6b13eba1a4da84170dadb59530ea7e001c261d23e7de87733449d20fc09eae1054") + e.getMessage());
            } catch (IllegalBlockSizeException e) {
                TagLogger.logError(tag, DecryptString.decryptString("08d8b3f92ad481eb6fc07c9d1f2b7c858dcf61d57a4c4401573cf802e61e6b66") + e.getMessage());
            } catch (BadPaddingException e) {
                TagLogger.logError(tag, DecryptString.decryptString("a536f68cf27a6e4ad06a573e539043b5981c9e72721338f7bad69d6b4e4f2af3") + e.getMessage());
            } catch (Exception e) {
                TagLogger.logError(tag, DecryptString.decryptString("2f578b40539363b2f565ffd6d134ad33") + e.getMessage());
            }
        }
        return decryptedData;
    }

    /**
     * 주어진 데이터를 암호화합니다.
     * @param fileName 키 저장소 별칭.
     * @param plainData 일반 문자열.
     * @return 암호화된 문자열(Hex).
     */
    public static String encrypt(String fileName, String plainData) {
        // Returns the hex of the IV plus the ciphertext. An empty alias or empty text, or an
        // encoding failure, leaves the empty string.
        String encryptedData = "";
        String tag = DecryptString.decryptString("646dc962be9e584245ad6b41e84cf40b");
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(plainData)) {
            TagLogger.logError(tag, DecryptString.decryptString("d749e21123c776508cf8924d7b84db18ee02005d056f56c26ddace825103b604cd2574fa6a90388cabce98e41a382232"));
        } else {
            try {
                byte[] result = KeystoreCipher.encryptBytes(fileName, plainData.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9")));
                encryptedData = Hex.encode(result);
            } catch (UnsupportedEncodingException ex) {
                TagLogger.logError(tag, DecryptString.decryptString("57d359b2d18a1b9ad5a621d687adf12f7c2ca5d0221ed87a3ebb38b4d9e91bdeb13efed48cb6e907f0997bc32045ef80") + ex.getMessage());
            }
        }
        return encryptedData;
    }

    /**
     * 주어진 데이터를 암호화합니다.
     * @param fileName 키 저장소 별칭.
     * @param plainData 일반 바이트 배열.
     * @return 암호화된 바이트 배열.
     */
    public static byte[] encryptBytes(String fileName, byte[] plainData) {
        // Unlike decryptBytes there is no length check, so an empty plaintext still encrypts to
        // the IV plus the tag (12 + 16 = 28 bytes). That passes decryptBytes' length check and
        // decrypts to an empty array.
        byte[] encryptedData = new byte[0];
        String tag = DecryptString.decryptString("646dc962be9e584245ad6b41e84cf40b");
        if (TextUtils.isEmpty(fileName) || plainData == null) {
            TagLogger.logError(tag,
                    DecryptString.decryptString("d749e21123c776508cf8924d7b84db18ee02005d056f56c26ddace825103b604cd2574fa6a90388cabce98e41a382232"));
        } else if(!isAtLeastMarshmallow()) {
            TagLogger.logError(tag, DecryptString.decryptString("ad65570f71926255cfe5b4a93f0c0971848570504d66bd29fcdef9a7536775ba"));
        } else {
            // A null key here is rejected by encryptGcm, which then returns the empty array.
            SecretKey key = KeystoreCipher.getCachedKey(fileName);
            encryptedData = KeystoreCipher.encryptGcm(key, plainData);
        }
        return encryptedData;
    }

    /**
     * 주어진 데이터를 암호화합니다.
     * @param plainData 일반 바이트 배열.
     * @return 암호화된 바이트 배열.
     */
    public static byte[] encryptGcm(SecretKey key, byte[] plainData) {
        byte[] result = new byte[0];
        String tag = DecryptString.decryptString("646dc962be9e584245ad6b41e84cf40b");
        if (plainData == null) {
            TagLogger.logError(tag, DecryptString.decryptString("c0f301df184c7dfea6cc8a2308f95413"));
        } else if (key == null) {
            TagLogger.logError(tag, DecryptString.decryptString("4f68407f5b07b87712b9af6d18742de5422b7ca7488125473224016bd264f1e9"));
        } else if (!isAtLeastMarshmallow()) {
            TagLogger.logError(tag, DecryptString.decryptString("ad65570f71926255cfe5b4a93f0c0971848570504d66bd29fcdef9a7536775ba"));
        } else {
            try {
                // 암호화를 위한 Cipher 객체 초기화
                Cipher cipher = Cipher.getInstance(DecryptString.decryptString("66b5d872af84b43475fe1ad0ba04728705b82965402aee9ddbee0668b54b2861"));
                cipher.init(Cipher.ENCRYPT_MODE, key);

                // 데이터 암호화
                byte[] encryptedData = cipher.doFinal(plainData);
                // The IV can only be read after init, and it is the value decryptGcm needs in
                // order to rebuild its GCMParameterSpec.
                byte[] iv = cipher.getIV();
                // An IV of any length other than 12 is refused, because decryptGcm always takes
                // exactly 12 bytes. In that case the ciphertext is dropped and the empty array is
                // returned.
                if (iv == null || iv.length != 12) {
                    TagLogger.logError(tag, DecryptString.decryptString("eb11c7736c15a4d8c0b6af338a8c1d30"));
                } else {
                    // IV 뒤에 암호문을 이어 붙임
                    result = Arrays.copyOf(iv, iv.length + encryptedData.length);
                    // Arrays.copyOf put the IV at the front and padded the rest with zeros, and
                    // this copy fills the ciphertext in from index 12.
                    System.arraycopy(encryptedData, 0, result, iv.length, encryptedData.length);
                }
            } catch (NoSuchAlgorithmException e) {
                TagLogger.logError(tag, DecryptString.decryptString("58df7c00dd8356c79af3e9d23aa4eda71ce0ee719e06fe9bd0177b80d7dee53f") + e.getMessage());
            } catch (NoSuchPaddingException e) {
                TagLogger.logError(tag, DecryptString.decryptString("99dc1ddf7d6168722c735b080503ac60c381f517da246bfbac857d69dfd761f2") + e.getMessage());
            } catch (BadPaddingException e) {
                TagLogger.logError(tag, DecryptString.decryptString("a536f68cf27a6e4ad06a573e539043b5981c9e72721338f7bad69d6b4e4f2af3") + e.getMessage());
            } catch (IllegalBlockSizeException e) {
                TagLogger.logError(tag, DecryptString.decryptString("08d8b3f92ad481eb6fc07c9d1f2b7c858dcf61d57a4c4401573cf802e61e6b66") + e.getMessage());
            } catch (InvalidKeyException e) {
                TagLogger.logError(tag, DecryptString.decryptString("c4ce8257b3b0481f7723c1ba56121e46981c9e72721338f7bad69d6b4e4f2af3") + e.getMessage());
            } catch (Exception e) {
                TagLogger.logError(tag, DecryptString.decryptString("2f578b40539363b2f565ffd6d134ad33") + e.getMessage());
            }
        }
        return result;
    }
}

/*
 * Turns three 16-byte key parts and a salt into a 128-bit secret key, and decrypts data with that
 * key. mixKeyParts combines the parts by shifting and XOR. deriveKey hex-encodes the mixed bytes
 * and feeds them as the password to a password-based key factory. decrypt reads a blob whose bytes
 * 1 to 16 are the IV and whose remaining bytes are the ciphertext. All methods are static and
 * share no state.
 */
package app.config;

import com.decryptstringmanager.DecryptString;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密钥派生类，用于从配置文件中解密敏感配置。
 */
class KeyDerivation {

    /**
     * 使用所提供的三个密钥部分和盐值派生出密钥。
     */
    public static SecretKey deriveKey(final byte[] part1, final byte[] part2, final byte[] part3, final byte[] salt, final int numOfIter)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        // Validate the lengths of the key parts.
        if (part1.length != 16 || part2.length != 16 || part3.length != 16) {
            // The length check runs first, so the XOR steps in mixKeyParts never meet arrays of
            // different sizes.
            throw new IllegalArgumentException(DecryptString.decryptString("2c81f908a8d48ac679735818df1ba44dc1dc95346439dbdf8bf4943378168c28ca98e92c03594f7074222ce3458f6bfa"));
        }

        // The 16 mixed bytes become a 32-character hex string, whose characters serve as the
        // password for the key spec.
        final String secret = Hex.encode(mixKeyParts(part1, part2, part3));
        final SecretKeyFactory factory = SecretKeyFactory.getInstance(DecryptString.decryptString("06912ed4c976625a0b26b00eae2f844080612f6d1e0d29aa6139fc53e1e78670"));
        // 128 is the requested key length in bits; numOfIter is the iteration count and is passed
        // through without a check.
        final Key tempKey = factory.generateSecret(new PBEKeySpec(secret.toCharArray(), salt, numOfIter, 128));
        // Rewraps the derived bytes under the algorithm name given here, so they can initialise a
        // Cipher.
        return new SecretKeySpec(tempKey.getEncoded(), DecryptString.decryptString("a9a0044c0d8d64e4d19a603977bdeda5"));
    }

    /**
     * 使用提供的密钥和加密数据进行解密。
     */
    static byte[] decrypt(final SecretKey key, final byte[] encryptedData) throws GeneralSecurityException {

        //参数判断
        if (key == null || encryptedData == null) {
            throw new NullPointerException(DecryptString.decryptString("92875a8abdc45c5aab125d6ceed065e3c08953a3dfa6b2328f1e6f7b87238654950369186d746069ebac8755ae9a391e"));
        }
        // 获取IV
        final byte[] iv = Arrays.copyOfRange(encryptedData, 1, 17);

        // 使用IV初始化加密对象
        final Cipher cipher = Cipher.getInstance(DecryptString.decryptString("83b0c31a11e387fbe7626fe363378f4df9aaf2e75071bd2368af7fda391a239e"));
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        // The ciphertext starts at offset 17, after the skipped byte and 16 IV bytes; for example,
        // a 49-byte blob decrypts its last 32 bytes.
        return cipher.doFinal(encryptedData, iv.length + 1, encryptedData.length - iv.length - 1);
    }

    /**
     * 位移操作
     */
    private static byte[] shiftBytes(byte[] b, int i) {
        if (b == null) {
            throw new NullPointerException(DecryptString.decryptString("550a1daf5b77bafc312c7c2f8e83dd2940209b048240d4de13f81b353832c840"));
        }
        // Works on a copy and returns that copy, so the caller's part1 is not modified
        // by mixKeyParts.
        b = b.clone();
        // Each byte is promoted to int, shifted and narrowed back. With i = -4, 0x1F becomes
        // 0x1F0, kept as 0xF0. With i = 6 the shift is signed, so 0xF0 (-16) becomes 0xFF (-1)
        // while 0x70 becomes 0x01.
        for (int j = 0; j < b.length; j++) {
            if (i < 0)
                b[j] <<= -i;
            else
                b[j] >>= i;
        }
        return b;
    }

    /**
     * 异或运算
     */
    private static byte[] xorBytes(byte[] b1, byte[] b2) {
        if ((b1 == null) || (b2 == null)) {
            throw new NullPointerException(DecryptString.decryptString("f4af4245178652ce1c738ad8e0442713a0a01ad52c8939631acfa3516cb06315"));
        }
        if (b1.length != b2.length) {
            throw new IllegalArgumentException(DecryptString.decryptString("497e45eb34fb2609a6a6a35482882fad6bcd92fe164f286e303f2e1149d99ead011faed10b58d3982a025079b759af7c"));
        }
        // Writes into a new array and leaves both inputs unchanged.
        byte[] output = new byte[b1.length];
        for (int i = 0; i < b1.length; i++) {
            output[i] = ((byte) (b1[i] ^ b2[i]));
        }
        return output;
    }


    /**
     * 用运算混合密钥部分。
     */
    public static byte[] mixKeyParts(byte[] b1, byte[] b2, byte[] b3) {
        // Part1 is shifted left by 4, XORed with part2, shifted right by 6 (signed), then XORed
        // with part3. Per byte, parts 0x01, 0x02, 0x03 give 0x10, then 0x12, then 0x00, then 0x03.
        return xorBytes(shiftBytes(xorBytes(shiftBytes(b1, -4), b2), 6), b3);
    }
}

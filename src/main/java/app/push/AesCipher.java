package app.push;

import com.decryptstringmanager.DecryptString;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final byte[] iv = {100, 23, 84, 114, 72, 0, 4, 97, 73, 97, 2, 52, 84, 102, 18, 32};

    private static Cipher createCipher(byte[] keyBytes, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, DecryptString.decryptString("a9fe16b9538c9f8435d33fc0cc6368ed"));
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(DecryptString.decryptString("83b0c31a11e387fbe7626fe363378f4df9aaf2e75071bd2368af7fda391a239e"));
        cipher.init(mode, keySpec, ivSpec);
        return cipher;
    }

    public static byte[] decrypt(byte[] keyBytes, byte[] payload) throws BadPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = createCipher(keyBytes, Cipher.DECRYPT_MODE);
        return cipher.doFinal(payload);
    }

    public static byte[] encrypt(byte[] keyBytes, byte[] payload) throws BadPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = createCipher(keyBytes, Cipher.ENCRYPT_MODE);
        return cipher.doFinal(payload);
    }
}

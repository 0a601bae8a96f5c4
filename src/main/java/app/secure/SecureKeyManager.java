/*
 * Keeps a generated symmetric key, that key encrypted with a public key, and a server token, and
 * persists all three in a SharedPreferences cache so they survive restarts. The constructor loads
 * the cache first; if no key is stored it generates one and encrypts it with the public key held
 * in a second preferences file, downloading that public key with fetchConfig when none is stored
 * yet. If a key is cached but its encrypted form is not, only the encryption step is repeated.
 * init must run before getInstance, and encrypt uses the key for HttpRequestSender's request
 * bodies.
 */
package app.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SecureKeyManager {

    /**
     * Set once by init; getInstance throws until then.
     */
    private static SecureKeyManager instance;
    private static final Object lock = new Object();
    private final SharedPreferences cachePrefs;
    private final SharedPreferences configPrefs;
    /**
     * Raw key bytes; null until loadCache or generateAesKey fills them, and encrypt refuses to
     * work while they are null or empty.
     */
    private byte[] aesKey;
    /**
     * The key encrypted with publicKey; its Base64 form below is what HttpRequestSender sends when
     * no token exists.
     */
    private byte[] encryptedAesKey;
    /**
     * Replaced by setToken; HttpRequestSender prefers it over the encrypted key.
     */
    private byte[] token;
    private byte[] encryptedAesKeyBase64;
    private byte[] aesKeyBase64;
    private PublicKey publicKey;
    private long lastUpdate = 0;

    private SecureKeyManager(Context context) {
        // cachePrefs holds the token, the key and its encrypted form; configPrefs holds only the
        // downloaded public key, so clearing the cache leaves the public key in place.
        cachePrefs = context.getSharedPreferences(DecryptString.decryptString("6ccf9386414b8114c8329a419e2a8531"), Context.MODE_PRIVATE);
        configPrefs = context.getSharedPreferences(DecryptString.decryptString("2ffa56e3bdf1ea14e0c39a77f502af74"), Context.MODE_PRIVATE);

        // The parsed value is not kept, but a non-numeric stored or default string makes parseInt
        // throw NumberFormatException out of the constructor and so out of init.
        Integer.parseInt(cachePrefs.getString(DecryptString.decryptString("14cb0ddc43a71e36f9636ac7bcbf7c33"), DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2")));
        cachePrefs.getLong(DecryptString.decryptString("45dde5ec658bb7f07e069899f839c22a"), 0);

        // Loading first lets a key saved on an earlier run be reused instead of replaced.
        loadCache();
        if (aesKey == null || aesKey.length == 0) {
            publicKey = loadPublicKey(context);
            if (publicKey != null) {
                generateAndStoreKeys();
            } else {
                // Clears the cache file only; token and encrypted key fields already read by
                // loadCache keep their values in memory.
                cachePrefs.edit().clear().apply();
                try {
                    // fetchConfig stores a public key only when the reply's code is 200; otherwise
                    // the reload below returns null, no key is generated, and encrypt returns null
                    // for every call.
                    fetchConfig();
                    publicKey = loadPublicKey(context);
                    if (publicKey != null) {
                        generateAndStoreKeys();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The key exists but its encrypted form is missing, so only that form is rebuilt from
            // the existing key.
            if (encryptedAesKey == null || encryptedAesKey.length == 0) {
                publicKey = loadPublicKey(context);
                if (publicKey != null) {
                    encryptAndStoreAesKey();
                }
            }
        }
    }

    /**
     * Returns null on an IOException; the bytes are decoded with ByteArrayOutputStream.toString,
     * which uses the default charset.
     */
    private String readStream(InputStream stream) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        String rs = null;
        try {
            int ch = stream.read();
            while (ch != -1) {
                buffer.write(ch);
                ch = stream.read();
            }
            rs = buffer.toString();
        } catch (IOException e) {
            //ignore
        } finally {
            try {
                buffer.close();
            } catch (IOException ex) {
                // ignore
            }
        }
        return rs;
    }

    /**
     * Downloads the value that loadPublicKey later decodes, storing it in configPrefs under the
     * same preference key.
     */
    private void fetchConfig() throws IOException {

        URL url;
        try {
            url = new URL(DecryptString.decryptString("585a08f8de74e1678e8c36b7dc1694948c2dd865f0eaefc6f551537d30e6571d83bdf96a10a812ed26b8067bb4d02b30ec780969a9c1d85967f6c728ba0400bb67dc443e9e13ae63a0450e433065f676"));
        } catch (MalformedURLException e) {
            // A malformed URL returns silently, so the constructor sees no public key afterwards.
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setUseCaches(false);
        try {
            // A ProtocolException is only printed, leaving the connection's default request
            // method.
            connection.setRequestMethod(DecryptString.decryptString("53afc18fed507949c49aaee82b97bee9"));
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        connection.setRequestProperty(DecryptString.decryptString("29761105cdff49e88bb2bd628ddcbf3a"), DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
        InputStream in = null;
        try {
            // getInputStream is used for every status, so a code of 400 or above throws
            // IOException out of this method, which the constructor catches.
            int code = connection.getResponseCode();
            logDebug(DecryptString.decryptString("02e7c57c35689925edcf3710fae35462") + code);
            in = connection.getInputStream();
            if (in != null) {
                String body = readStream(in);
                logDebug(DecryptString.decryptString("fe04b2555fe70710a17976f55443d9b5") + body);
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int returnCode = jsonObject.getInt(DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25"));
                        // Only a code of 200 in the JSON stores the value; any other code leaves
                        // configPrefs unchanged.
                        if (returnCode == 200) {
                            String publicKey = jsonObject.getString(DecryptString.decryptString("8cffdc425492a1ab6cae5c8121bcaf1d"));
                            SharedPreferences.Editor edit = configPrefs.edit();
                            edit.putString(DecryptString.decryptString("5a916407d94586d916dd21d86350b0e2"), publicKey);
                            edit.apply();
                        }

                    } catch (Exception e) {
                        // Missing fields or bad JSON are logged here and not rethrown.
                        logError(DecryptString.decryptString("80d796a85ebafa8cd12e40e0a7693ac1407d5604837d2d3dced7a16095e2edd4cd2574fa6a90388cabce98e41a382232") + e.getMessage());
                    }
                }
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
            connection.disconnect();
        }
    }

    /**
     * Only the first context is used; later calls do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SecureKeyManager(context);
                }
            }
        }
    }

    private void logDebug(String message) {
        DebugLogger.d(DecryptString.decryptString("1ab3e8bfd83290d8470a1e071be7b2c8"), message);
    }

    /**
     * Returns null when nothing is stored, or when Base64 decoding or key parsing fails; such
     * exceptions are only printed.
     */
    private PublicKey loadPublicKey(Context context) {
        logDebug(DecryptString.decryptString("5089af4e37b4e5f6902f7ac6dd57c4d5de6d7bbb06f4f5c27f7953b89b60d0f3"));
        PublicKey publicKey = null;
        String publicKeyBase64 = configPrefs.getString(DecryptString.decryptString("5a916407d94586d916dd21d86350b0e2"), "");
        if (!TextUtils.isEmpty(publicKeyBase64)) {
            try {
                byte[] publicKeyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP);
                KeyFactory keyFactory = KeyFactory.getInstance(DecryptString.decryptString("e2b29a62b7c9ce79032926e72b78a63e"));
                publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return publicKey;
    }

    /**
     * Needs publicKey and aesKey set beforehand. On failure the exception is printed and the
     * cached entry is not written. On success the Base64 form is saved under the key loadCache
     * reads at the next start.
     */
    private void encryptAndStoreAesKey() {
        try {

            Cipher cipher = Cipher.getInstance(DecryptString.decryptString("ee290d8340a97332ce6d34d9615bb9ebf9aaf2e75071bd2368af7fda391a239e"));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedAesKey = cipher.doFinal(aesKey);
            encryptedAesKeyBase64 = Base64.encode(encryptedAesKey, Base64.NO_WRAP);
            logDebug(DecryptString.decryptString("1013e9db5610dc5eae2854bb9d84cb6b") + new String(encryptedAesKeyBase64));
            SharedPreferences.Editor editor = cachePrefs.edit();
            editor.putString(DecryptString.decryptString("5533b5531eb9788b8849115817300270"), new String(encryptedAesKeyBase64));
            editor.apply();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void logError(String message) {
        DebugLogger.e(DecryptString.decryptString("1ab3e8bfd83290d8470a1e071be7b2c8"), message);
    }

    /**
     * The key must exist before it can be encrypted, hence this order.
     */
    private void generateAndStoreKeys() {
        generateAesKey();
        encryptAndStoreAesKey();
    }

    /**
     * 128 bits gives a 16-byte key. A failure leaves aesKey null, and encrypt then returns null.
     */
    private void generateAesKey() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(DecryptString.decryptString("a9a0044c0d8d64e4d19a603977bdeda5"));
            keyGen.init(128);
            SecretKey secretKey = keyGen.generateKey();
            aesKey = secretKey.getEncoded();
            aesKeyBase64 = Base64.encode(aesKey, Base64.NO_WRAP);
            logDebug(DecryptString.decryptString("f18c84a918284606038bdd2ec45ed957"));
            SharedPreferences.Editor editor = cachePrefs.edit();
            editor.putString(DecryptString.decryptString("5c3327d46577e3d0afaacd67830f5942"), new String(aesKeyBase64));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public static SecureKeyManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DecryptString.decryptString("dcd7e08374436643d57e5d4e0215f31e7ebe3b9813b8ae61218f21d4f0e16f03862ee0b616347c09463769401de27d5440d3768192ab6c18ed39c6733a06c1bbb2ca029ce727133dd13573a9ad7a0c0d"));
        }
        return instance;
    }

    /**
     * An empty stored string counts as absent. Stored keys must be NO_WRAP Base64, matching how
     * generateAesKey and encryptAndStoreAesKey wrote them.
     */
    private void loadCache() {
        logDebug(DecryptString.decryptString("56218760b5e3c5fa3bfd7368d78a8858"));
        String tokenStr = cachePrefs.getString(DecryptString.decryptString("8eee841003ead006e92a3381a7b955d6"), "");
        logDebug(DecryptString.decryptString("eb84953c4acfc6682f46006dc33fd42c") + tokenStr);
        if (!TextUtils.isEmpty(tokenStr)) {
            token = tokenStr.getBytes();
        }
        String encryptedKey = cachePrefs.getString(DecryptString.decryptString("5533b5531eb9788b8849115817300270"), "");
        logDebug(DecryptString.decryptString("5dae272fd45883729c77b131fb25d314") + encryptedKey);
        if (!TextUtils.isEmpty(encryptedKey)) {
            encryptedAesKeyBase64 = encryptedKey.getBytes();
            encryptedAesKey = Base64.decode(encryptedAesKeyBase64, Base64.NO_WRAP);
        }
        encryptedKey = cachePrefs.getString(DecryptString.decryptString("5c3327d46577e3d0afaacd67830f5942"), "");
        logDebug(DecryptString.decryptString("49983c0fed63210118ba4259144e9ec4"));
        if (!TextUtils.isEmpty(encryptedKey)) {
            aesKeyBase64 = encryptedKey.getBytes();
            aesKey = Base64.decode(aesKeyBase64, Base64.NO_WRAP);
            logDebug(DecryptString.decryptString("ca820d367491b427e3a1e993826709fd"));
        }
    }

    /**
     * Returns null when no key exists, when data is null or empty, or when any cipher step throws;
     * otherwise it returns the ciphertext bytes that HttpRequestSender Base64-encodes.
     */
    public byte[] encrypt(byte[] data) {
        if (aesKey == null || aesKey.length == 0) {
            logError(DecryptString.decryptString("14d73d2d5a47170d9f836b26b3415f1a"));
            return null;
        }
        if (data == null || data.length == 0) {
            logError(DecryptString.decryptString("8ed5a49207479b03b3611c1986eafaba"));
            return null;
        }
        logDebug(DecryptString.decryptString("1f3831056c5750e6f58d840e3bc6d57fbe354bf030699d9865c24b4524726b81d1843b45c803e717d6ece68b309b2c1c") + new String(Base64.encode(data, Base64.NO_WRAP)));
        logDebug(DecryptString.decryptString("a735d2eb0e5ac281e647f83c9272fef02e15c662b18648e5ae670f60c30d5ee4dedec4ddbfd101c96f8414a351b28e9f"));
        try {
            Cipher cipher = Cipher.getInstance(DecryptString.decryptString("83b0c31a11e387fbe7626fe363378f4df9aaf2e75071bd2368af7fda391a239e"));
            // Uses whichever key bytes loadCache or generateAesKey left in aesKey.
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, DecryptString.decryptString("a9a0044c0d8d64e4d19a603977bdeda5"));
            IvParameterSpec iv = new IvParameterSpec(aesKey);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            byte[] encryptedBytes = cipher.doFinal(data);
            logDebug(DecryptString.decryptString("1f3831056c5750e6f58d840e3bc6d57fcaca62fd7bde43282fe6c0da365d1dbdf1035be4016048653a3713d6827bb779") + new String(Base64.encode(encryptedBytes, Base64.NO_WRAP)));
            logDebug(DecryptString.decryptString("a735d2eb0e5ac281e647f83c9272fef0c9b8066e5703f017b9e334d70de1be4b45ce9175eb1f302e9002567daac70b90"));
            return encryptedBytes;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException |
                 IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Updates the field at once and persists it with apply, which writes asynchronously. A null
     * token throws NullPointerException; handleTokenHeader only passes non-empty values.
     */
    public void setToken(String token) {
        this.token = token.getBytes();
        SharedPreferences.Editor editor = cachePrefs.edit();
        String str = new String(this.token);
        editor.putString(DecryptString.decryptString("8eee841003ead006e92a3381a7b955d6"), str);
        editor.apply();
    }

    /**
     * Returns the internal array itself; it is null if no encrypted key was loaded or created.
     */
    public byte[] getEncryptedAesKeyBase64() {
        return encryptedAesKeyBase64;
    }

    /**
     * Null until loadCache finds a stored token or setToken is called.
     */
    public byte[] getToken() {
        return token;
    }

}

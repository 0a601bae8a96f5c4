package signature;

import com.meizu.cloud.pushsdk.handler.MessageV3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message's signature: the server's RSA-encrypted digest of the message's task id, title and
 * content. The token server hands out the public key that decrypts it.
 */
public class SignatureUtils {

    public static String getSignature(MessageV3 message) {
        return message.toJson().optString("sign");
    }

    /** Whether the decrypted signature is the digest of this message. */
    public static boolean verify(String sign, MessageV3 message) {
        return sign != null && sign.equals(digest(message));
    }

    static String digest(MessageV3 message) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(
                    (message.getTaskId() + message.getTitle() + message.getContent()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token server's answer: a JSON object whose "value" is the key. */
    public static class TokenResponse {
        private final String token;

        public TokenResponse(String body) {
            String value = null;
            try {
                value = body == null ? null : new JSONObject(body).optString("value", null);
            } catch (JSONException e) {
                // not a token answer
            }
            token = value;
        }

        /** Null when the answer holds none. */
        public String getToken() {
            return token;
        }
    }
}

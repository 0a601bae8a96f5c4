/*
 * Two string helpers. hash encodes the input with a named charset, runs a MessageDigest algorithm
 * named by a constant, and renders the digest as lowercase hex. It returns null if the charset or
 * the algorithm is unsupported. anonymize copies the message and replaces every second character
 * that matches a compiled single-character pattern with a fixed replacement string. Characters
 * that do not match are copied unchanged. Null and empty messages come back as they are.
 */
package com.huawei.hms.framework.network.grs.util;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hash Tools
 *
 */
public class HashUtils {
    private static final String TAG = DecryptString.decryptString("9b3f2b7dacccbba6897c9e0b45160dbe");
    private static final Pattern pattern = Pattern.compile(DecryptString.decryptString("57b5c66c276b65f1f658bfb8a8dba7eb6c71a3df7adc42654eeccafa8c346428"));

    public static String hash(String input) {
        return digest2(input, DecryptString.decryptString("88ad5be7f7c0e33c18e4bad24051353c"));
    }

    private static String digest2(String input, String algorithm) {
        byte[] data;
        String encoding = DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9");
        try {
            // A null input throws NullPointerException here, because only an encoding failure is
            // caught.
            data = input.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            Logger.w(TAG, DecryptString.decryptString("ca663aa66cb3d3bfebcd4db9adda7e6b748532028e401245e5b64929f9bfedd7460ad96ee761bccebeab2a30c080bdbb"));
            return null;
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            return toHex(messageDigest.digest(data));
        } catch (NoSuchAlgorithmException e) {
            Logger.w(TAG, DecryptString.decryptString("cb5c0fefab03355763964d2b40cd6593225e3e42c934f849a6539203015aae7fcd2574fa6a90388cabce98e41a382232"));
        }
        return null;
    }

    private static String toHex(byte[] data) {
        StringBuilder hexHashValue = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255: byte -1 becomes 255, giving
            // "ff", and byte 10 gives "a".
            String hexString = Integer.toHexString(data[i] & 0xFF);
            // A one-character hex result gets a fixed padding string in front, so short values do
            // not run into the next byte's digits.
            if (hexString.length() == 1) {
                hexHashValue.append(DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));
            }
            hexHashValue.append(hexString);
        }
        return hexHashValue.toString();
    }

    public static String anonymize(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        int length = message.length();
        String replace = DecryptString.decryptString("26c0b9707591c4b128ddcda31a0d99cf");
        // A single-character message is replaced whole, whether or not it matches the pattern.
        if (length == 1) {
            return replace;
        }
        StringBuffer sbf = new StringBuffer();
        // count numbers only the matching characters, starting at 1, so the first match is kept,
        // the second replaced, the third kept, and so on, while non-matching characters in between
        // do not change the alternation.
        int count = 1;
        for (int index = 0; index < message.length(); index++) {
            String ch = message.charAt(index) + "";
            Matcher matcher = pattern.matcher(ch);
            if (matcher.matches()) {
                if (count % 2 == 0) {
                    ch = replace;
                }
                count++;
            }
            sbf.append(ch);
        }
        return sbf.toString();
    }
}

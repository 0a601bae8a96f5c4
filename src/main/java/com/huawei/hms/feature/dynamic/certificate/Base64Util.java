package com.huawei.hms.feature.dynamic.certificate;

import android.util.Base64;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;

/**
 * Base64 encode and decode.
 */

/***
*@Description Base64编码解码工具类
***/
public abstract class Base64Util {
    public static final String TAG = DecryptString.decryptString("ebb57869966bf92d98c014f29868a2a9");

    /**
     * Encode byte to string in Base64
     *
     * @param bytes Input bytes to be encoded
     * @return String.
     */
    //Base64编码
    public static String encodeBase64(byte[] bytes) {
        // Null input yields an empty string, never null, so callers cannot tell null input from an
        // empty array.
        if (bytes == null) {
            return "";
        }
        // NO_WRAP keeps the output free of line breaks, matching the flag used in decodeBase64. A
        // thrown AssertionError or a null result ends in an empty string.
        try {
            //不换行
            String encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP);
            if (encodedString != null) {
                return encodedString;
            }
        } catch (AssertionError e) {
            Logger.e(TAG, DecryptString.decryptString("0967b6cdcc67bced9bf23ffb1c113fcaeb14b2242a8f856ee75180f04824a3fa19e982e31ee275d6f1119d3cc2d0712c7c2d2a42f8b7d1349a23cf2d04c86bcfcd2574fa6a90388cabce98e41a382232"), e);
        }
        return "";
    }

    /**
     * Decode string to byte.
     *
     * @param encodedString Input string.
     * @return Decoded bytes.
     */
    //Base64解码
    public static byte[] decodeBase64(String encodedString) {

        // Null input and undecodable input both return an empty array. An empty result therefore
        // does not distinguish failure from empty input.
        if (encodedString == null) {
            return new byte[0];
        }

        try {
            //不换行
            byte[] decodeBytes = Base64.decode(encodedString, Base64.NO_WRAP);
            if (decodeBytes != null) {
                return decodeBytes;
            }
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, DecryptString.decryptString("0ac124afe7d53754c07159a9d3c6d2a463f321a2480f23fb486dd344255d3f581ccc187322d400d7f5353ddd91bb5a8b"), e);
        }
        return new byte[0];
    }
}

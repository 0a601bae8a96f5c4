/*
 * Compares an absolute expiry time in epoch milliseconds with System.currentTimeMillis. Both
 * checks treat a null expiry as already expired. isExpired reports expiry only once the deadline
 * is strictly in the past. isExpiredWithin also reports expiry when the deadline falls within the
 * given number of milliseconds from now, so callers can act before the deadline arrives.
 */
package com.huawei.hms.framework.network.grs.util;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;

/**
 * Time tools
 *
 */
public class TimeUtils {
    private static final String TAG = DecryptString.decryptString("954be4f1164431db487d97f7a8c71930");

    public static boolean isExpired(Long expired) {
        if (expired == null) {
            Logger.v(TAG, DecryptString.decryptString("839b46a3c2d800f09a9bae9f44695eb60aae075c9d08d12fc6903e6109deb443aa136cc9c9979e5d59d38850ce488f95950369186d746069ebac8755ae9a391e"));
            return true;
        } else {
            try {
                long now = System.currentTimeMillis();
                // Example: expired 10000 and now 9000 give 1000, which is not expired, and at now
                // 10000 the difference 0 still counts as not expired.
                long examination = expired - now;

                if (examination < 0) {
                    Logger.i(TAG, DecryptString.decryptString("00f86abc7ba3c860a0254efad92ef92ecd2574fa6a90388cabce98e41a382232"));
                    return true;
                } else {
                    Logger.i(TAG, DecryptString.decryptString("abdb0015b417043baa9f5ee5e386c2d8bf94639fcfb884ad35ef6d5e5dd5303c"));
                    return false;
                }
            } catch (NumberFormatException e) {
                Logger.v(TAG, DecryptString.decryptString("3fbe22703a39322eef7062a97db81bbc909e32272d8738f25c41ac3effe31c1fc6ad70fd257e61aea87cc6e0ccdc6c23"));
            }
        }

        return true;
    }

    public static boolean isExpiredWithin(Long expired, long ms) {
        if (expired == null) {
            Logger.v(TAG, DecryptString.decryptString("804c1c22ba6c63154309b004481f91190940bcef51ff3805d11275482c56409b970956ee8b62d095adf16b9d5df3d93ee0597727d4ed5d90c2751a298f28a0fd"));
            return true;
        } else {
            try {
                long now = System.currentTimeMillis();
                // Example: expired 10000, now 9000 and ms 2000 give 10000 - 11000 = -1000, so it
                // returns true, while ms 1000 gives 0 and returns false.
                long examination = expired - (now + ms);

                if (examination >= 0) {
                    Logger.v(TAG, DecryptString.decryptString("abdb0015b417043baa9f5ee5e386c2d8bf94639fcfb884ad35ef6d5e5dd5303c"));
                    return false;
                }
            } catch (NumberFormatException e) {
                Logger.v(TAG, DecryptString.decryptString("3fbe22703a39322eef7062a97db81bbc909e32272d8738f25c41ac3effe31c1fc6ad70fd257e61aea87cc6e0ccdc6c23"));
            }
        }

        // Reached when the deadline is less than ms away or already past.
        return true;
    }
}

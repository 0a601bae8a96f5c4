/*
 * Converts between epoch times in seconds, held as strings, and text in one fixed date pattern,
 * using a single shared SimpleDateFormat. Bad input falls back to zero or to the current time, and
 * nothing is thrown.
 */
package com.alibaba.sdk.android.httpdns.storage;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(DecryptString.decryptString("157e25320619db8b2687e94430e39d3fda20af78f3e27b3ee8d887acd2ce39ea"));

    /**
     * Null or empty input gives 0, and so does text Long cannot parse: "1700" gives 1700, "abc"
     * gives 0.
     */
    public static long toLongOrZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * 秒
     */
    static String formatTime(String value) {
        try {
            // Seconds become milliseconds: "60" gives 60000 ms. Empty or bad input formats the
            // epoch instant, not the current time.
            return dateFormat.format(new Date(toLongOrZero(value) * 1000));
        } catch (Exception e) {
            return dateFormat.format(new Date(System.currentTimeMillis()));
        }
    }


    /**
     * 秒
     */
    static String parseTime(String value) {
        try {
            // Milliseconds are cut down to whole seconds by integer division; null or unparseable
            // text yields the current time in seconds.
            return String.valueOf(dateFormat.parse(value).getTime() / 1000);
        } catch (Exception e) {
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }
}

package com.huawei.hms.scankit.decode;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Reads the date-times of calendar content.
 */
final class BaseMessage {
    private BaseMessage() {
    }

    /**
     * Fills time from a date (yyyyMMdd) or a date-time (yyyyMMddTHHmmss, Z at the end for UTC).
     * The text is kept as given; fields that the text does not hold, or does not hold as digits,
     * stay as they were.
     */
    static void addEventTime(String text, HmsScan.EventTime time) {
        if (text == null) {
            return;
        }
        String value = text.trim();
        time.text = value;
        if (value.endsWith("Z")) {
            time.utc = true;
            value = value.substring(0, value.length() - 1);
        }
        if (value.length() >= 8 && isDigits(value, 0, 8)) {
            time.year = Integer.parseInt(value.substring(0, 4));
            time.month = Integer.parseInt(value.substring(4, 6));
            time.day = Integer.parseInt(value.substring(6, 8));
        }
        if (value.length() >= 15 && value.charAt(8) == 'T' && isDigits(value, 9, 15)) {
            time.hour = Integer.parseInt(value.substring(9, 11));
            time.minute = Integer.parseInt(value.substring(11, 13));
            time.second = Integer.parseInt(value.substring(13, 15));
        }
    }

    private static boolean isDigits(String value, int start, int end) {
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

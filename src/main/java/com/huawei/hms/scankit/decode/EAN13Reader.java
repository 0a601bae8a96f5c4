package com.huawei.hms.scankit.decode;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

/**
 * EAN-13: six digits in the L or G code, whose mix of codes gives the first digit, the middle
 * guard, then six digits in the R code (the L widths).
 */
final class EAN13Reader extends EANReader {
    /** The mix of G codes (bit set, from the left) among the first six digits, for 0 to 9. */
    private static final int[] FIRST_DIGIT_ENCODINGS = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    private final int[] counters = new int[4];

    @Override
    protected int decodeMiddle(BitRow row, int[] startGuardRange, StringBuilder result) throws ReaderException {
        int end = row.getSize();
        int offset = startGuardRange[1];
        int gCodes = 0;
        for (int x = 0; x < 6 && offset < end; x++) {
            int digit = decodeDigit(row, counters, offset, L_AND_G_PATTERNS);
            result.append((char) ('0' + digit % 10));
            offset = advance(offset);
            if (digit >= 10) {
                gCodes |= 1 << (5 - x);
            }
        }
        int first = -1;
        for (int d = 0; d < 10; d++) {
            if (FIRST_DIGIT_ENCODINGS[d] == gCodes) {
                first = d;
            }
        }
        if (first < 0 || result.length() != 6) {
            throw ReaderException.getInstance();
        }
        result.insert(0, (char) ('0' + first));
        int[] middleRange = findGuardPattern(row, offset, true, MIDDLE_PATTERN, new int[5]);
        if (!checkMiddleRatio(startGuardRange, middleRange)) {
            throw ReaderException.getInstance();
        }
        offset = middleRange[1];
        for (int x = 0; x < 6 && offset < end; x++) {
            result.append((char) ('0' + decodeDigit(row, counters, offset, L_PATTERNS)));
            offset = advance(offset);
        }
        if (result.length() != 13) {
            throw ReaderException.getInstance();
        }
        return offset;
    }

    private int advance(int offset) {
        for (int counter : counters) {
            offset += counter;
        }
        return offset;
    }

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.h;
    }
}

package com.huawei.hms.scankit.decode;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Arrays;
import java.util.Map;

/**
 * The reader of the EAN/UPC family: a start guard (bar, space, bar), the digits, an end guard and
 * a quiet zone behind it, with the last digit a check digit. Subclasses read the digits between
 * the guards.
 */
abstract class EANReader implements Decoder {
    static final int[] START_END_PATTERN = {1, 1, 1};
    static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};
    /** Bar and space widths of the digits 0 to 9 in the L code. */
    static final int[][] L_PATTERNS = {
        {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
        {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };
    /** The L code, then the G code (each L pattern reversed) as digits 10 to 19. */
    static final int[][] L_AND_G_PATTERNS = new int[20][];
    private static final float MAX_AVG_VARIANCE = 0.48F;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7F;

    static {
        for (int i = 0; i < 10; i++) {
            L_AND_G_PATTERNS[i] = L_PATTERNS[i];
            int[] reversed = new int[4];
            for (int j = 0; j < 4; j++) {
                reversed[j] = L_PATTERNS[i][3 - j];
            }
            L_AND_G_PATTERNS[i + 10] = reversed;
        }
    }

    /** Reads the digits after the start guard into result and answers where they end. */
    protected abstract int decodeMiddle(BitRow row, int[] startGuardRange, StringBuilder result) throws ReaderException;

    abstract BarcodeFormat getBarcodeFormat();

    /**
     * Whether the middle guard lies where the start guard puts it: 50 modules from the start,
     * measured in the modules of the two guards (3 and 5 wide), give or take 5.
     */
    boolean checkMiddleRatio(int[] startGuardRange, int[] middleRange) throws ReaderException {
        float module = ((startGuardRange[1] - startGuardRange[0]) + (middleRange[1] - middleRange[0])) / 8.0F;
        return Math.abs(Math.round((middleRange[1] - startGuardRange[0]) / module) - 50) <= 5;
    }

    /** Whether a quiet zone as wide as the guard follows it. */
    public boolean isValidGuard(int rangeStart, int rangeEnd, BitRow row) {
        return row.isRange(rangeEnd, rangeEnd + (rangeEnd - rangeStart), false, false);
    }

    /** Tries rows from the middle outwards, each also read right to left. */
    @Override
    public ScanResult2 decode(LuminanceSource image, Map<DecodeHintType, ?> hints) throws ReaderException {
        int height = image.getHeight();
        int step = Math.max(1, height >> 5);
        for (int i = 0; i < 32 && i * step < height; i++) {
            int offset = (i + 1) / 2 * step;
            int y = height / 2 + ((i & 1) == 0 ? offset : -offset);
            if (y < 0 || y >= height) {
                continue;
            }
            BitRow row = image.getRow(y);
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) {
                    row.reverse();
                }
                try {
                    return decodeRow(y, row, hints);
                } catch (ReaderException e) {
                    // try the row the other way round, then the next row
                }
            }
        }
        throw ReaderException.getInstance();
    }

    public ScanResult2 decodeRow(int rowNumber, BitRow row, Map<DecodeHintType, ?> hints) throws ReaderException {
        return decodeRow(rowNumber, row, findStartGuardPattern(row), hints);
    }

    public ScanResult2 decodeRow(int rowNumber, BitRow row, int[] startGuardRange, Map<DecodeHintType, ?> hints)
            throws ReaderException {
        StringBuilder result = new StringBuilder(20);
        int endStart = decodeMiddle(row, startGuardRange, result);
        int[] endRange = findGuardPattern(row, endStart, false, START_END_PATTERN, new int[3]);
        if (!isValidGuard(endRange[0], endRange[1], row)) {
            throw ReaderException.getInstance();
        }
        String text = result.toString();
        if (text.length() < 8 || !checkChecksum(text)) {
            throw ReaderException.getInstance();
        }
        float left = (startGuardRange[0] + startGuardRange[1]) / 2.0F;
        float right = (endRange[0] + endRange[1]) / 2.0F;
        return new ScanResult2(text, null, new ClientOptions[] {
            new ClientOptions(left, rowNumber), new ClientOptions(right, rowNumber)}, getBarcodeFormat());
    }

    /** The weighted sum of the digits (3 for every other one from the right) is a multiple of 10. */
    static boolean checkChecksum(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, weight = 1; i >= 0; i--, weight = 4 - weight) {
            int digit = digits.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            sum += digit * weight;
        }
        return sum % 10 == 0;
    }

    /** The first start guard with white as wide as itself before it. */
    static int[] findStartGuardPattern(BitRow row) throws ReaderException {
        int next = 0;
        int[] counters = new int[3];
        while (true) {
            int[] range = findGuardPattern(row, next, false, START_END_PATTERN, counters);
            int start = range[0];
            next = range[1];
            if (row.isRange(Math.max(0, start - (next - start)), start, false, false)) {
                return range;
            }
        }
    }

    /** The next run of bars and spaces from rowOffset on that matches pattern, as [start, end). */
    static int[] findGuardPattern(BitRow row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters)
            throws ReaderException {
        int width = row.getSize();
        int x = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        Arrays.fill(counters, 0, pattern.length, 0);
        int position = 0;
        int patternStart = x;
        boolean white = whiteFirst;
        for (; x < width; x++) {
            if (row.get(x) != white) {
                counters[position]++;
                continue;
            }
            if (position == pattern.length - 1) {
                if (patternMatchVariance(counters, pattern) < MAX_AVG_VARIANCE) {
                    return new int[] {patternStart, x};
                }
                patternStart += counters[0] + counters[1];
                System.arraycopy(counters, 2, counters, 0, position - 1);
                counters[position - 1] = 0;
                counters[position] = 0;
                position--;
            } else {
                position++;
            }
            counters[position] = 1;
            white = !white;
        }
        throw ReaderException.getInstance();
    }

    /** The digit (index into patterns) whose widths best fit the run at rowOffset. */
    static int decodeDigit(BitRow row, int[] counters, int rowOffset, int[][] patterns) throws ReaderException {
        int x = rowOffset;
        Arrays.fill(counters, 0);
        if (x >= row.getSize()) {
            throw ReaderException.getInstance();
        }
        boolean white = !row.get(x);
        int position = 0;
        for (; x < row.getSize() && position < counters.length; x++) {
            if (row.get(x) != white) {
                counters[position]++;
            } else {
                position++;
                if (position < counters.length) {
                    counters[position] = 1;
                }
                white = !white;
            }
        }
        if (position < counters.length - 1 || (position == counters.length - 1 && x != row.getSize())) {
            throw ReaderException.getInstance();
        }
        float best = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        for (int i = 0; i < patterns.length; i++) {
            float variance = patternMatchVariance(counters, patterns[i]);
            if (variance < best) {
                best = variance;
                bestMatch = i;
            }
        }
        if (bestMatch < 0) {
            throw ReaderException.getInstance();
        }
        return bestMatch;
    }

    /** The mean deviation of the run from the pattern, in units; infinity when one bar is far off. */
    private static float patternMatchVariance(int[] counters, int[] pattern) {
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < pattern.length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unit = (float) total / patternLength;
        float maxIndividual = MAX_INDIVIDUAL_VARIANCE * unit;
        float variance = 0.0F;
        for (int i = 0; i < pattern.length; i++) {
            float diff = Math.abs(counters[i] - pattern[i] * unit);
            if (diff > maxIndividual) {
                return Float.POSITIVE_INFINITY;
            }
            variance += diff;
        }
        return variance / total;
    }
}

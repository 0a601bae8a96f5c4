package com.huawei.hms.scankit.decode;

import com.google.zxing.common.BitArray;

/**
 * One row of a black and white image (true is black), kept in the barcode library's BitArray.
 */
final class BitRow {
    private final BitArray bits;

    BitRow(BitArray bits) {
        this.bits = bits;
    }

    int getSize() {
        return bits.getSize();
    }

    boolean get(int x) {
        return bits.get(x);
    }

    /** The first black pixel at or after from, or the size when there is none. */
    int getNextSet(int from) {
        return bits.getNextSet(from);
    }

    /** The first white pixel at or after from, or the size when there is none. */
    int getNextUnset(int from) {
        return bits.getNextUnset(from);
    }

    /**
     * Whether every pixel from start up to end (exclusive) has the colour value. A range that runs
     * past the row is cut at its end when clip is set, and otherwise fails.
     */
    boolean isRange(int start, int end, boolean value, boolean clip) {
        if (end > getSize()) {
            if (!clip) {
                return false;
            }
            end = getSize();
        }
        return end <= start || bits.isRange(start, end, value);
    }

    void reverse() {
        bits.reverse();
    }
}

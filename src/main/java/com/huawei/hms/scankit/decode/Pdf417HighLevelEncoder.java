package com.huawei.hms.scankit.decode;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

/**
 * Turns Data Matrix content into codewords (one char each), choosing the encodation modes, through
 * the barcode library's HighLevelEncoder.
 */
public final class Pdf417HighLevelEncoder {
    private Pdf417HighLevelEncoder() {
    }

    public static String encodeHighLevel(String content, Pdf417Compaction shape, SizeLimit minSize, SizeLimit maxSize) {
        return HighLevelEncoder.encodeHighLevel(content, shape.shape, toDimension(minSize), toDimension(maxSize));
    }

    /** A null limit stays null (no limit); x is the width and y the height. */
    static Dimension toDimension(SizeLimit limit) {
        return limit == null ? null : new Dimension(limit.getX(), limit.getY());
    }
}

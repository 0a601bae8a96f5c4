package com.huawei.hms.scankit.decode;

import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

/**
 * Runs one of the barcode library's writers under the kit's types: the format and the hints go
 * over by name (hints the library lacks, such as HAS_LOGO, stay behind), the matrix comes back as
 * the kit's BitMatrix and the library's WriterException as the kit's. A format the library cannot
 * write, or bad content, throws IllegalArgumentException as the library does.
 */
abstract class ZxingWriter implements Writer2 {
    private final com.google.zxing.Writer writer;

    ZxingWriter(com.google.zxing.Writer writer) {
        this.writer = writer;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        Map<com.google.zxing.EncodeHintType, Object> libraryHints = null;
        if (hints != null) {
            libraryHints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
            for (Map.Entry<EncodeHintType, ?> hint : hints.entrySet()) {
                if (hint.getKey().library != null) {
                    libraryHints.put(hint.getKey().library, hint.getValue());
                }
            }
        }
        try {
            return new BitMatrix(writer.encode(contents, com.google.zxing.BarcodeFormat.valueOf(format.name()), width,
                    height, libraryHints));
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e.getMessage());
        }
    }
}

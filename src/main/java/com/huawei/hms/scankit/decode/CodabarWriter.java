package com.huawei.hms.scankit.decode;

/**
 * Writes Codabar through the barcode library's writer.
 */
public final class CodabarWriter extends ZxingWriter {
    public CodabarWriter() {
        super(new com.google.zxing.oned.CodaBarWriter());
    }
}

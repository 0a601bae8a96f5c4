package com.huawei.hms.scankit.decode;

/**
 * Writes Code 39 through the barcode library's writer.
 */
public final class Code39Writer extends ZxingWriter {
    public Code39Writer() {
        super(new com.google.zxing.oned.Code39Writer());
    }
}

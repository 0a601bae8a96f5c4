package com.huawei.hms.scankit.decode;

/**
 * Writes Code 128 through the barcode library's writer.
 */
public final class Code128Writer extends ZxingWriter {
    public Code128Writer() {
        super(new com.google.zxing.oned.Code128Writer());
    }
}

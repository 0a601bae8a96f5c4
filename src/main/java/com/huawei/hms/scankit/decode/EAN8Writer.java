package com.huawei.hms.scankit.decode;

/**
 * Writes EAN-8 (7 digits and a check digit) through the barcode library's writer.
 */
public final class EAN8Writer extends ZxingWriter {
    public EAN8Writer() {
        super(new com.google.zxing.oned.EAN8Writer());
    }
}

package com.huawei.hms.scankit.decode;

/**
 * Writes EAN-13 (12 digits and a check digit) through the barcode library's writer.
 */
public final class EAN13Writer extends ZxingWriter {
    public EAN13Writer() {
        super(new com.google.zxing.oned.EAN13Writer());
    }
}

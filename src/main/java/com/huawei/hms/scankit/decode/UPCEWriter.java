package com.huawei.hms.scankit.decode;

/**
 * Writes UPC-E (number system 0 or 1, 6 digits and a check digit) through the barcode library's writer.
 */
public final class UPCEWriter extends ZxingWriter {
    public UPCEWriter() {
        super(new com.google.zxing.oned.UPCEWriter());
    }
}

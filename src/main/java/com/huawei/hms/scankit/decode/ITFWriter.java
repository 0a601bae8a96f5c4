package com.huawei.hms.scankit.decode;

/**
 * Writes ITF (an even number of digits) through the barcode library's writer.
 */
public final class ITFWriter extends ZxingWriter {
    public ITFWriter() {
        super(new com.google.zxing.oned.ITFWriter());
    }
}

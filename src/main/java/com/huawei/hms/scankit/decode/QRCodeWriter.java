package com.huawei.hms.scankit.decode;

/**
 * Writes QR Code (error correction L, M, Q or H by name) through the barcode library's writer.
 */
public final class QRCodeWriter extends ZxingWriter {
    public QRCodeWriter() {
        super(new com.google.zxing.qrcode.QRCodeWriter());
    }
}

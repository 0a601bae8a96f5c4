package com.huawei.hms.scankit.decode;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

/**
 * What a reader found: the text and raw bytes of a code, its points in the image and its format.
 * The text is null when a code was seen but could not be read; the points then still tell where.
 * Corner points, when a reader knows them, frame the whole symbol.
 */
public final class ScanResult2 {
    private final String text;
    private final byte[] rawBytes;
    private final ClientOptions[] resultPoints;
    private final BarcodeFormat format;
    private ClientOptions[] cornerPoints;

    public ScanResult2(String text, byte[] rawBytes, ClientOptions[] resultPoints, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public ClientOptions[] getResultPoints() {
        return resultPoints;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public ClientOptions[] getCornerPoints() {
        return cornerPoints;
    }

    public void setCornerPoints(ClientOptions[] cornerPoints) {
        this.cornerPoints = cornerPoints;
    }
}

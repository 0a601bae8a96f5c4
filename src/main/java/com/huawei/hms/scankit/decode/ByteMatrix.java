package com.huawei.hms.scankit.decode;

/**
 * A matrix of byte cells (0 or 1 once set), kept in the barcode library's ByteMatrix.
 */
public final class ByteMatrix {
    private final com.google.zxing.qrcode.encoder.ByteMatrix cells;

    public ByteMatrix(int width, int height) {
        cells = new com.google.zxing.qrcode.encoder.ByteMatrix(width, height);
    }

    public int getWidth() {
        return cells.getWidth();
    }

    public int getHeight() {
        return cells.getHeight();
    }

    public byte get(int x, int y) {
        return cells.get(x, y);
    }

    public void set(int x, int y, boolean value) {
        cells.set(x, y, value);
    }
}

package com.huawei.hms.scankit.decode;

/**
 * A two-dimensional matrix of bits, x across and y down, kept in the barcode library's BitMatrix.
 */
public final class BitMatrix implements Cloneable {
    final com.google.zxing.common.BitMatrix bits;

    public BitMatrix(int width, int height) {
        this(new com.google.zxing.common.BitMatrix(width, height));
    }

    BitMatrix(com.google.zxing.common.BitMatrix bits) {
        this.bits = bits;
    }

    public int getWidth() {
        return bits.getWidth();
    }

    public int getHeight() {
        return bits.getHeight();
    }

    public boolean get(int x, int y) {
        return bits.get(x, y);
    }

    public void set(int x, int y) {
        bits.set(x, y);
    }

    /** Inverts every bit. */
    public void flip() {
        bits.flip();
    }

    public void clear() {
        bits.clear();
    }

    /** Sets the width x height block whose top left is (left, top). */
    public void setRegion(int left, int top, int width, int height) {
        bits.setRegion(left, top, width, height);
    }

    @Override
    public BitMatrix clone() {
        return new BitMatrix(bits.clone());
    }
}

package com.huawei.hms.scankit.decode;

/**
 * Limits on a PDF417 symbol's size: left and right are the most and fewest columns, top and bottom
 * the most and fewest rows.
 */
public final class ScanBounds {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public ScanBounds(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }
}

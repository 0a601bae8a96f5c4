package com.huawei.hms.scankit.decode;

/**
 * A greyscale image, one luminance byte a pixel, row by row: the source the readers binarise.
 */
public abstract class Dimensions {
    private final int width;
    private final int height;

    protected Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /** Row y; row is reused when it is long enough. */
    public abstract byte[] getRow(int y, byte[] row);

    /** All rows, width bytes each. */
    public abstract byte[] getMatrix();

    /** The width x height part whose top left is (left, top). */
    public abstract Dimensions crop(int left, int top, int width, int height);
}

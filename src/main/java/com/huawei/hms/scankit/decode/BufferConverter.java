/*
 * Converts a buffer of 4 bytes per pixel into one luminance byte per pixel, then serves rows, the
 * whole matrix or cropped views from it. A crop shares the same data array and only moves the
 * left/top offsets. For that reason getRow and getMatrix index the full-size array, using its full
 * width as the row stride.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;

import java.nio.ByteBuffer;

public final class BufferConverter extends Dimensions {

    private final byte[] data;

    /**
     * width and height hold the full array's size, which can differ from the view's
     * getWidth()/getHeight() after a crop.
     */
    private final int width;

    private final int height;

    private final int left;

    private final int top;

    public BufferConverter(int width, int height, ByteBuffer byteBuffer) {
        super(width, height);
        this.width = width;
        this.height = height;
        this.left = 0;
        this.top = 0;
        // Reads the backing array directly, so the buffer must be array-backed and hold at least 4
        // × width × height bytes.
        byte[] byteArray = byteBuffer.array();
        int area = width * height;
        data = new byte[area];
        for (int i = 0; i < area; i++) {
            // Byte 3 of each pixel acts as alpha, and a fully transparent pixel becomes 0xff.
            if (((int) byteArray[i * 4 + 3] & 0xff) == 0) {
                data[i] = (byte) 0xff;
            } else {
                // The weights 306, 601 and 117 sum to 1024, so adding 512 and shifting right by 10
                // rounds the weighted mean. For example, bytes 255,0,0 give (78030+512)>>10 = 76,
                // and 255,255,255 give 255.
                int r1 = ((int) byteArray[i * 4] & 0xff) * 306;
                int r2 = ((int) byteArray[i * 4 + 1] & 0xff) * 601;
                int r3 = ((int) byteArray[i * 4 + 2] & 0xff) * 117;
                data[i] = (byte) ((r1 + r2 + r3 + 512) >> 10);
            }
        }

    }

    private BufferConverter(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // Rejects a crop that runs past the right or bottom edge of the full array.
        if (left + width > dataWidth || top + height > dataHeight) {
            try {
                throw new IllegalArgumentException(
                        DecryptString.decryptString(
                                "69cd46f256455c81d19bdbdf6794161eb8ff441ed84272a710abfd4497710740da08bace7bcb053a5c8ac92efe46f162"));
            } catch (Exception e) {
                throw e;
            }
        }
        this.data = data;
        this.width = dataWidth;
        this.height = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            try {
                throw new IllegalArgumentException(
                        DecryptString.decryptString(
                                "897adc684189445dae1a9238f9779e388693089ef5ea967fa1e799552e268342b265cdd65bc22de700efadeb5ff7de84") + y);
            } catch (Exception e) {
                throw e;
            }
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y of the view is row y+top of the full array. For example, full width 640, left 10,
        // top 20 and y 0 give offset 12810.
        int offset = (y + top) * this.width + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // When the view is uncropped this returns the shared internal array itself, so a caller's
        // writes reach every view.
        if (width == this.width && height == this.height) {
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * this.width + left;
        // A full-width crop is one contiguous run and copies in a single call. Narrower crops copy
        // row by row, stepping the source by the full width.
        if (width == this.width) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(data, inputOffset, matrix, outputOffset, width);
            inputOffset += this.width;
        }
        return matrix;
    }

    @Override
    public Dimensions crop(int left, int top, int width, int height) {
        // Offsets add to this view's own, so a crop of a crop stays relative to this view.
        return new BufferConverter(data, this.width, this.height, this.left + left, this.top + top, width, height);

    }
}

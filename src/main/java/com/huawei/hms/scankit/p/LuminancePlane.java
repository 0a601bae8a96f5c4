package com.huawei.hms.scankit.p;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.huawei.hms.scankit.decode.Dimensions;

/**
 * A greyscale image over a luminance plane (a camera frame's Y plane, or the pixels of a picture
 * turned grey), possibly a part of it and possibly mirrored left to right; kept in the barcode
 * library's PlanarYUVLuminanceSource.
 */
public class LuminancePlane extends Dimensions {
    private final PlanarYUVLuminanceSource plane;

    public LuminancePlane(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height,
            boolean mirror) {
        this(new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, left, top, width, height, mirror));
    }

    private LuminancePlane(PlanarYUVLuminanceSource plane) {
        super(plane.getWidth(), plane.getHeight());
        this.plane = plane;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return plane.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return plane.getMatrix();
    }

    @Override
    public Dimensions crop(int left, int top, int width, int height) {
        return new LuminancePlane((PlanarYUVLuminanceSource) plane.crop(left, top, width, height));
    }
}

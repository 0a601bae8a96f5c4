package com.huawei.hms.scankit.decode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.HybridBinarizer;

/**
 * A greyscale image turned black and white for the readers, by local thresholds (the barcode
 * library's HybridBinarizer). The matrix is made once, on first use.
 */
public final class LuminanceSource {
    private final BinaryBitmap bitmap;

    public LuminanceSource(Dimensions source) {
        int width = source.getWidth();
        int height = source.getHeight();
        bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(source.getMatrix(), width, height, 0, 0, width, height, false)));
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /** The image as the barcode library's readers take it. */
    public BinaryBitmap getBinaryBitmap() {
        return bitmap;
    }

    public BitMatrix getMatrix() throws ReaderException {
        try {
            return new BitMatrix(bitmap.getBlackMatrix());
        } catch (NotFoundException e) {
            throw ReaderException.getInstance();
        }
    }

    /** Row y, thresholded on its own for the one-dimensional readers. */
    BitRow getRow(int y) throws ReaderException {
        try {
            return new BitRow(bitmap.getBlackRow(y, new BitArray(getWidth())));
        } catch (NotFoundException e) {
            throw ReaderException.getInstance();
        }
    }
}

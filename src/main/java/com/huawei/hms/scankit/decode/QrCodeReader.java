/*
 * Decodes a QR code from a binarised image: FinderPatternDetector locates the symbol and samples
 * its bits, QrDecoder decodes them, and the result carries text, raw bytes, points and corner
 * points. Along the way it writes shared ScanConfig state: a decode counter, the detection state
 * and, through the two static helpers, result flags.
 */
package com.huawei.hms.scankit.decode;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Map;

public class QrCodeReader implements Decoder {
    private final QrDecoder decoder = new QrDecoder();

    @Override // com.huawei.hms.scankit.decode.Decoder
    public final ScanResult2 decode(LuminanceSource binaryImage, Map<DecodeHintType, ?> map) throws ReaderException {
        ScanConfig.decodeCount++;
        DetectionResult detectionResult;
        try {
            detectionResult = new FinderPatternDetector(binaryImage.getMatrix()).detect(map);
        } catch (ReaderException e) {
            throw ReaderException.getInstance();
        }
        // Counted before decoding so that a failed decode can still report that a code was
        // located.
        boolean z = countFinderPatterns(detectionResult) > 0;
        boolean failed = true;
        DecoderResult decodeResult;
        try {
            decodeResult = this.decoder.decode(detectionResult.getBits(), map);
            failed = false;
        } catch (Exception e2) {
            decodeResult = null;
        }
        // Finder patterns were seen but the content could not be decoded.
        if (failed && z) {
            // Such a result has null text and raw bytes and only corner points, telling the caller
            // a code is present.
            return new ScanResult2(null, null, detectionResult.getCornerPoints(), BarcodeFormat.k);
        }
        if (failed) {
            throw ReaderException.getInstance();
        }
        // Reached when the decoder returns null without throwing; no result and no exception.
        if (decodeResult == null) {
            return null;
        }
        ClientOptions[] points = detectionResult.getPoints();
        if (decodeResult.getExtra() instanceof DecoderMetaData) {
            ((DecoderMetaData) decodeResult.getExtra()).applyCorrection(points);
        }
        ScanResult2 scanResult2 = new ScanResult2(decodeResult.getText(), decodeResult.getRawBytes(), points, BarcodeFormat.k);
        scanResult2.setCornerPoints(detectionResult.getCornerPoints());
        return scanResult2;
    }

    /**
     * Probes the three corners where finder patterns sit when one bit is one module: a 7-module
     * pattern centred 3 in from the edges, at (3, 3), (width - 4, 3) and (3, height - 4). The
     * offsets of up to 3 in isFinderPattern then stay inside the matrix.
     */
    private int countFinderPatterns(DetectionResult detectionResult) {
        ScanConfig.detectionState = detectionResult.getState();
        BitMatrix bits = detectionResult.getBits();
        int[] iArr = {3, bits.getWidth() - 4, 3};
        int[] iArr2 = {3, 3, bits.getHeight() - 4};
        int i = 0;
        for (int i2 = 0; i2 < 3; i2++) {
            if (isFinderPattern(bits, iArr[i2], iArr2[i2])) {
                i++;
            }
        }
        return i;
    }

    public static void markSpecialSize(Dimensions dimensions) {
        int width = dimensions.getWidth();
        if (width == dimensions.getHeight() && width == 805) {
            ScanConfig.resultFlags[0] = true;
        }
    }

    /**
     * Pops divisors from ScanConfig.sizeDivisors until a non-zero one divides the width, consuming
     * every popped entry including the match. For a square image with such a divisor,
     * resultFlags[1] is set when the bounding box of the first three result points covers more
     * than 80% of the image: at 100x100, points spanning 95 by 90 give 8550 > 8000. At least three
     * result points are expected.
     */
    public static void markFinderAlignment(Dimensions dimensions, ScanResult2 scanResult2) {
        int width = dimensions.getWidth();
        int height = dimensions.getHeight();
        boolean z;
        while (true) {
            if (ScanConfig.sizeDivisors.size() == 0) {
                z = false;
                break;
            }
            int intValue = ScanConfig.sizeDivisors.pop().intValue();
            if (intValue != 0 && width % intValue == 0) {
                z = true;
                break;
            }
        }
        if (width == height && z && scanResult2 != null && scanResult2.getResultPoints() != null) {
            float min = Math.min(Math.min(scanResult2.getResultPoints()[0].getX(), scanResult2.getResultPoints()[1].getX()), scanResult2.getResultPoints()[2].getX());
            float max = Math.max(Math.max(scanResult2.getResultPoints()[0].getX(), scanResult2.getResultPoints()[1].getX()), scanResult2.getResultPoints()[2].getX());
            float min2 = Math.min(Math.min(scanResult2.getResultPoints()[0].getY(), scanResult2.getResultPoints()[1].getY()), scanResult2.getResultPoints()[2].getY());
            float max2 = Math.max(Math.max(scanResult2.getResultPoints()[0].getY(), scanResult2.getResultPoints()[1].getY()), scanResult2.getResultPoints()[2].getY());
            if ((max - min) * (max2 - min2) > width * height * 0.8) {
                ScanConfig.resultFlags[1] = true;
            }
        }
    }

    // Checks the pixels around (x, y) against the dark/dark/light/dark profile of a finder pattern.
    private boolean isFinderPattern(BitMatrix image, int x, int y) {
        // Thirteen pixels are tested, the centre and three steps each way along row and column,
        // expecting dark at 0, ±1 and ±3 and light at ±2; more than 10 matches, so at most two
        // misses, counts as a pattern. Images under 21 pixels per side, the smallest QR symbol,
        // are rejected.
        boolean res = false;
        if (image == null) {
            return false;
        }
        if (image.getHeight() >= 21 && image.getWidth() >= 21) {
            int matches = image.get(x, y) ? 1 : 0;
            if (image.get(x + 1, y)) {
                matches++;
            }
            if (!image.get(x + 2, y)) {
                matches++;
            }
            if (image.get(x + 3, y)) {
                matches++;
            }
            if (image.get(x - 1, y)) {
                matches++;
            }
            if (!image.get(x - 2, y)) {
                matches++;
            }
            if (image.get(x - 3, y)) {
                matches++;
            }
            if (image.get(x, y + 1)) {
                matches++;
            }
            if (!image.get(x, y + 2)) {
                matches++;
            }
            if (image.get(x, y + 3)) {
                matches++;
            }
            if (image.get(x, y - 1)) {
                matches++;
            }
            if (!image.get(x, y - 2)) {
                matches++;
            }
            if ((image.get(x, y - 3) ? matches + 1 : matches) > 10) {
                res = true;
            }
        }
        return res;
    }
}

package com.huawei.hms.scankit.decode;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;

import java.util.Map;

/**
 * Finds a QR symbol by its finder patterns (and its alignment pattern, when it has one) and
 * samples its module grid (the barcode library's QR detector).
 */
public final class FinderPatternDetector {
    private final BitMatrix image;

    public FinderPatternDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * The grid, the points (bottom-left, top-left and top-right finder centres, then the alignment
     * pattern if found), the symbol's corners and, as the state, the number of points.
     */
    public DetectionResult detect(Map<DecodeHintType, ?> hints) throws ReaderException {
        DetectorResult result;
        try {
            result = new Detector(image.bits).detect(DecodeHintType.toLibrary(hints));
        } catch (NotFoundException | FormatException e) {
            throw ReaderException.getInstance();
        }
        ResultPoint[] found = result.getPoints();
        ClientOptions[] points = new ClientOptions[found.length];
        for (int i = 0; i < found.length; i++) {
            points[i] = new ClientOptions(found[i].getX(), found[i].getY());
        }
        int dimension = result.getBits().getWidth();
        return new DetectionResult(new BitMatrix(result.getBits()), points,
                corners(points[1], points[2], points[0], dimension), points.length);
    }

    /**
     * The outer corners (top-left, top-right, bottom-right, bottom-left) of a symbol of dimension
     * modules whose finder centres are given: each centre lies 3.5 modules in from its corner.
     */
    static ClientOptions[] corners(ClientOptions topLeft, ClientOptions topRight, ClientOptions bottomLeft,
            int dimension) {
        float modules = dimension - 7;
        float acrossX = (topRight.getX() - topLeft.getX()) / modules;
        float acrossY = (topRight.getY() - topLeft.getY()) / modules;
        float downX = (bottomLeft.getX() - topLeft.getX()) / modules;
        float downY = (bottomLeft.getY() - topLeft.getY()) / modules;
        float originX = topLeft.getX() - 3.5F * (acrossX + downX);
        float originY = topLeft.getY() - 3.5F * (acrossY + downY);
        return new ClientOptions[] {
            new ClientOptions(originX, originY),
            new ClientOptions(originX + dimension * acrossX, originY + dimension * acrossY),
            new ClientOptions(originX + dimension * (acrossX + downX), originY + dimension * (acrossY + downY)),
            new ClientOptions(originX + dimension * downX, originY + dimension * downY)
        };
    }
}

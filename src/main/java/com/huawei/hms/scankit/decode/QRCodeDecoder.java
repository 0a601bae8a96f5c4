/*
 * Looks for finder patterns in the luminance matrix and returns a result with three of their
 * positions, a constant text and no raw bytes. With exactly three candidates it only validates
 * them. With more, it searches the triples for the first valid one that isContained does not
 * reject.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeDecoder implements Decoder {

    private Map<DecodeHintType, Object> hints;

    public QRCodeDecoder() {
        this.hints = new EnumMap<>(DecodeHintType.class);
    }

    private ScanResult2 buildResult(ClientOptions topLeft, ClientOptions topRight, ClientOptions bottomLeft) {
        // The three points are copied into new ClientOptions objects.
        return new ScanResult2(DecryptString.decryptString("61b762d38d2f8bc38049e88fb42e2394"), null, new ClientOptions[] {
            new ClientOptions(topLeft.getX(), topLeft.getY()), new ClientOptions(topRight.getX(), topRight.getY()),
            new ClientOptions(bottomLeft.getX(), bottomLeft.getY()) }, BarcodeFormat.q);
    }

    @Override
    public ScanResult2 decode(LuminanceSource source, Map<DecodeHintType, ?> hints) throws ReaderException {
        ScanResult2 result;
        FinderPatternFinder finder = new FinderPatternFinder(source.getMatrix());
        ClientOptions[] points = finder.findPatterns(hints);
        int size = points.length;
        // Caps the search, since ten candidates give at most 120 triples.
        if (size > 10) {
            return null;
        }
        // These three are validated in the order they were found, without orderPatterns.
        if (size == 3) {
            if (FinderPatternFinder.isValidTriple(points[0], points[1], points[2])) {
                result = buildResult(points[0], points[1], points[2]);
            } else {
                result = null;
            }
            return result;
        }
        // Try every combination of three patterns
        for (int i = 0; i <= size - 3; i++) {
            for (int j = i + 1; j <= size - 2; j++) {
                for (int k = j + 1; k <= size - 1; k++) {
                    ClientOptions[] triple = new ClientOptions[] { points[i], points[j], points[k] };
                    int[] index = new int[] { i, j, k };
                    ClientOptions.orderPatterns(triple);
                    if (FinderPatternFinder.isValidTriple(triple[0], triple[1], triple[2])) {
                        boolean isContained = FinderPatternFinder.isContained(triple, points, index);
                        if (!isContained) {
                            return buildResult(points[i], points[j], points[k]);
                        }
                    }
                }
            }
        }
        return null;
    }
}

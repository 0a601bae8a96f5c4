package com.huawei.hms.scankit.decode;

import com.google.zxing.qrcode.detector.FinderPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds every finder-pattern-like mark (dark, light, dark three wide, light, dark: 1:1:3:1:1) in an
 * image, not only the best three, and tells which three of them make one symbol.
 */
public final class FinderPatternFinder {
    /** Side ratio that a right isosceles triangle of finder centres may be off by. */
    private static final float SIDE_TOLERANCE = 0.2F;

    private final BitMatrix image;

    public FinderPatternFinder(BitMatrix image) {
        this.image = image;
    }

    /** Each mark seen across at least two scanned rows, in the order the scan met them. */
    public ClientOptions[] findPatterns(Map<DecodeHintType, ?> hints) {
        Scanner scanner = new Scanner(image.bits);
        scanner.scan();
        List<ClientOptions> found = new ArrayList<>();
        for (FinderPattern pattern : scanner.centers()) {
            if (pattern.getCount() >= 2) {
                found.add(new ClientOptions(pattern.getX(), pattern.getY(),
                        Math.max(1, Math.round(pattern.getEstimatedModuleSize()))));
            }
        }
        return found.toArray(new ClientOptions[0]);
    }

    /**
     * Whether three marks, in any order, sit at the corners of a right isosceles triangle (the two
     * short sides equal and the long one √2 times them, each within 20%) and have module sizes
     * within a factor of 2 of each other.
     */
    public static boolean isValidTriple(ClientOptions first, ClientOptions second, ClientOptions third) {
        float[] sides = {ClientOptions.distance(first, second), ClientOptions.distance(second, third),
            ClientOptions.distance(first, third)};
        java.util.Arrays.sort(sides);
        float leg = (sides[0] + sides[1]) / 2.0F;
        if (leg <= 0.0F || sides[1] - sides[0] > SIDE_TOLERANCE * leg
                || Math.abs(sides[2] - leg * (float) Math.sqrt(2.0)) > SIDE_TOLERANCE * leg * Math.sqrt(2.0)) {
            return false;
        }
        int smallest = Math.min(first.getEstimatedModuleSize(),
                Math.min(second.getEstimatedModuleSize(), third.getEstimatedModuleSize()));
        int largest = Math.max(first.getEstimatedModuleSize(),
                Math.max(second.getEstimatedModuleSize(), third.getEstimatedModuleSize()));
        return largest <= 2 * smallest;
    }

    /**
     * Whether a mark other than the triple's own (their positions in points are in indexes) lies
     * inside the triangle of the triple, so the three do not frame one symbol on their own.
     */
    public static boolean isContained(ClientOptions[] triple, ClientOptions[] points, int[] indexes) {
        for (int i = 0; i < points.length; i++) {
            if (i == indexes[0] || i == indexes[1] || i == indexes[2]) {
                continue;
            }
            float a = side(triple[0], triple[1], points[i]);
            float b = side(triple[1], triple[2], points[i]);
            float c = side(triple[2], triple[0], points[i]);
            if ((a >= 0 && b >= 0 && c >= 0) || (a <= 0 && b <= 0 && c <= 0)) {
                return true;
            }
        }
        return false;
    }

    private static float side(ClientOptions from, ClientOptions to, ClientOptions point) {
        return (to.getX() - from.getX()) * (point.getY() - from.getY())
                - (to.getY() - from.getY()) * (point.getX() - from.getX());
    }

    /**
     * Scans every third row for runs in the finder ratio and hands each to the library's finder,
     * which confirms it across the column and keeps the centres.
     */
    private static final class Scanner extends com.google.zxing.qrcode.detector.FinderPatternFinder {
        Scanner(com.google.zxing.common.BitMatrix image) {
            super(image);
        }

        List<FinderPattern> centers() {
            return getPossibleCenters();
        }

        void scan() {
            com.google.zxing.common.BitMatrix image = getImage();
            int width = image.getWidth();
            int[] counts = new int[5];
            for (int y = MIN_SKIP - 1; y < image.getHeight(); y += MIN_SKIP) {
                clearCounts(counts);
                int state = 0;
                for (int x = 0; x < width; x++) {
                    if (image.get(x, y)) {
                        if ((state & 1) == 1) {
                            state++;
                        }
                        counts[state]++;
                    } else if ((state & 1) == 1) {
                        counts[state]++;
                    } else if (state < 4) {
                        counts[++state]++;
                    } else {
                        if (foundPatternCross(counts) && handlePossibleCenter(counts, y, x)) {
                            clearCounts(counts);
                            state = 0;
                        } else {
                            shiftCounts2(counts);
                            state = 3;
                        }
                    }
                }
                if (foundPatternCross(counts)) {
                    handlePossibleCenter(counts, y, width);
                }
            }
        }
    }
}

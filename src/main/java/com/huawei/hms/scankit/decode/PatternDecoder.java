/*
 * Decodes a code by finding candidate patterns with HostPort, ordering three of them, getting a
 * module estimate from estimateModules, and retrying detection and QrDecoder decoding at values
 * around that estimate. Three points are used directly, and with four the fourth joins the
 * estimate. Five or more are split by module size into a front group and a tail group, and
 * combinations of the two are searched. searchAlignment runs the retry loop and builds results
 * tagged BarcodeFormat.p.
 */
package com.huawei.hms.scankit.decode;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

public class PatternDecoder implements Decoder{

    private Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    // 解码算法
    private final QrDecoder resultPointDecoder = new QrDecoder();

    /**
     * With three or four points, a non-null searchAlignment result is returned even when it
     * carries no text. A null result, or fewer than three points, ends in the exception at the
     * bottom. Five or more points never reach it, because searchTriples either returns or throws.
     */
    @Override
    public ScanResult2 decode(LuminanceSource imageBmp, Map<DecodeHintType, ?> hints) throws ReaderException {
        HostPort detector = new HostPort(imageBmp.getMatrix());
        ClientOptions[] points = detector.findPatterns(hints);
        int length = points.length;
        if (length == 3) {
            // 三个点：排序后直接尝试解析。
            ClientOptions.orderPatterns(points);
            ScanResult2 result = searchAlignment(
                    detector.estimateModules(points, null), detector, hints);
            if (result != null) {
                return result;
            }
        } else if (length == 4) {
            // 四个点：前三个点排序，第四个点作为补充点参与估算。
            ClientOptions[] disPataray = new ClientOptions[3];
            System.arraycopy(points, 0, disPataray, 0, 3);
            ClientOptions.orderPatterns(disPataray);
            ScanResult2 result = searchAlignment(
                    detector.estimateModules(disPataray, points[3]), detector, hints);
            if (result != null) {
                return result;
            }
        } else if (length > 4) {
            // Five or more points: points 0 to 2 supply the reference, their mean size, for example
            // sizes 4, 5 and 6 give 5. Fewer than three points fall through to the exception below.
            float moduleSize = (points[0].getEstimatedModuleSize()
                    + points[1].getEstimatedModuleSize()
                    + points[2].getEstimatedModuleSize())
                    / 3.0f;
            float estimateSize = points[length - 1].getEstimatedModuleSize();
            // 从末尾向前，把尺寸更接近尾部均值的点并入尾部，直到遇到更接近前三个点的点。
            int loopCount = length - 2;
            // Ties go to the tail. Example: front mean 5, tail mean 10, point size 9 gives 4 >= 1,
            // so the point joins, count is 2 and the tail mean becomes (10 + 9) / 2 = 9.5. The
            // loop stops at index 2, so loopCount ends in 2..length-2.
            while (loopCount > 2
                    && Math.abs(points[loopCount].getEstimatedModuleSize() - moduleSize)
                    >= Math.abs(points[loopCount].getEstimatedModuleSize() - estimateSize)) {
                int count = length - loopCount;
                estimateSize = ((count - 1) * estimateSize + points[loopCount].getEstimatedModuleSize()) / count;
                --loopCount;
            }

            // Indices 0..loopCount supply the triples and loopCount..length-1 the fourth point, so
            // index loopCount falls in both ranges.
            return searchTriples(loopCount, length, points, detector, hints);
        }

        throw ReaderException.getInstance();
    }

    /**
     * Tries each triple a < b < c from indices 0..maxUnit with each fourth index from maxUnit to
     * length-1, and returns the first non-null alignment result. A ReaderException for one
     * combination only moves on to the next.
     */
    private ScanResult2 searchTriples(int maxUnit, int length,
                                              ClientOptions[] points, HostPort detector, Map<DecodeHintType, ?> hints) throws ReaderException {
        int a;
        int b;
        int c;
        float firstDiffX;
        float firstDiffY;
        float secondDiffX;
        float secondDiffY;
        for (a = 0; a <= maxUnit - 2; ++a) {
            for (b = a + 1; b <= maxUnit - 1; ++b) {
                for (c = b + 1; c <= maxUnit; ++c) {
                    for (int d = maxUnit; d < length; ++d) {
                        ClientOptions[] triples = new ClientOptions[] {points[a],
                                points[b], points[c]};
                        ClientOptions.orderPatterns(triples);
                        ClientOptions thrid = points[d];
                        try {
                            // 这里简单判断集中点的相对位置关系。
                            firstDiffX = triples[2].getX() - triples[1].getX() + triples[0].getX();
                            firstDiffY = triples[2].getY() - triples[1].getY() + triples[0].getY();
                            secondDiffX = Math.max(
                                    Math.abs(triples[1].getX() - triples[0].getX()),
                                    Math.abs(triples[1].getX() - triples[2].getX()));
                            secondDiffY = Math.max(
                                    Math.abs(triples[1].getY() - triples[0].getY()),
                                    Math.abs(triples[1].getY() - triples[2].getY()));
                            if (Math.abs(firstDiffX - thrid.getX()) >= secondDiffX / 2.0f
                                    || Math.abs(firstDiffY - thrid.getY()) >= secondDiffY / 2.0f) {
                                continue;
                            }

                            int maxModuleSize = detector.estimateModules(triples, thrid);
                            ScanResult2 result = searchAlignment(maxModuleSize, detector, hints);
                            if (result != null) {
                                return result;
                            }
                        } catch (ReaderException ignored) {
                        }
                    }
                }
            }
        }

        throw ReaderException.getInstance();
    }

    /**
     * The window is [max(1, n-2), min(6, n+2)] and k is its widest distance from n. Example: n = 5
     * gives 3..6 and k = 2, so 5, 4, 6 and 3 are tried and 7 is skipped. n = 8 gives 6..6, so only
     * 6 is tried.
     */
    private ScanResult2 searchAlignment(int moduleSize, HostPort detector,
                                        Map<DecodeHintType, ?> hints) throws ReaderException {
        int step = 1;
        int i = Math.max(1, moduleSize - 2);
        int j = Math.min(6, moduleSize + 2);
        int k = Math.max(Math.abs(moduleSize - i),
                Math.abs(moduleSize - j));
        DetectionResult detectionResult = null;
        // 以初始值为中心交替向两侧尝试：n, n-1, n+1, n-2, n+2 ...
        for (int differ = 0; differ <= k * 2; ++differ) {
            // Adding differ with a sign that flips each round moves the value from one side of the
            // start to the other.
            moduleSize += differ * step;
            if (moduleSize >= i && moduleSize <= j) {
                try {
                    detectionResult = detector.detectAt(moduleSize);
                    DecoderResult decoderResult =
                            resultPointDecoder.decode(detectionResult.getBits(), hints);
                    if (decoderResult.getText() != null) {
                        return new ScanResult2(decoderResult.getText(),
                                decoderResult.getRawBytes(), detectionResult.getPoints(),
                                BarcodeFormat.p);
                    }
                } catch (ReaderException ignored) {
                }
            }
            step *= -1;
        }

        // With no decoded text, the points from the last detectAt that did not throw still yield a
        // text-less result when there are more than three, and callers return it like any other
        // non-null result.
        return detectionResult != null && detectionResult.getPoints().length > 3 ?
                new ScanResult2(null, null, detectionResult.getPoints(), BarcodeFormat.p) : null;
    }

}

package com.huawei.hms.scankit.decode;

import com.google.zxing.common.detector.MathUtils;

/**
 * Plane geometry for the detectors.
 */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    public static float distance(float aX, float aY, float bX, float bY) {
        return MathUtils.distance(aX, aY, bX, bY);
    }
}

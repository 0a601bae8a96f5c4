package com.huawei.hms.scankit.p;

/**
 * Stand-in for the kit's native model detector (a neural network in a native library, which the
 * app does not ship): it finds no region. A real detector answers one row a region: x, y, width,
 * height, code type, score and four further values.
 */
final class ModelDetector {
    private ModelDetector() {
    }

    static float[][] detect(byte[] luminance, int width, int height, int mode) {
        return new float[0][];
    }
}

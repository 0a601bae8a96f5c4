package com.huawei.hms.scankit.decode;

/**
 * Says that a QR symbol was read mirrored: its bottom-left and top-right finder points change
 * places.
 */
public final class DecoderMetaData {
    public void applyCorrection(ClientOptions[] points) {
        if (points == null || points.length < 3) {
            return;
        }
        ClientOptions bottomLeft = points[0];
        points[0] = points[2];
        points[2] = bottomLeft;
    }
}

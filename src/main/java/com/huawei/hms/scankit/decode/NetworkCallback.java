package com.huawei.hms.scankit.decode;

import android.graphics.Rect;

/**
 * The camera's metering: how many metering areas it takes and the first one set, if any.
 */
public class NetworkCallback {
    public final int maxNumMeteringAreas;
    public final Rect rect;

    public NetworkCallback(int maxNumMeteringAreas, Rect rect) {
        this.maxNumMeteringAreas = maxNumMeteringAreas;
        this.rect = rect;
    }

    /** An area to meter on, in the camera's -1000..1000 coordinates, with its weight (1..1000). */
    public static class MeteringArea {
        public final Rect rect;
        public final int weight;

        public MeteringArea(Rect rect, int weight) {
            this.rect = rect;
            this.weight = weight;
        }
    }
}

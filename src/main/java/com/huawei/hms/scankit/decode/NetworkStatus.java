package com.huawei.hms.scankit.decode;

import java.util.List;

/**
 * The camera's zoom: the highest zoom index, the current one and the ratio (in hundredths) of
 * each index.
 */
public class NetworkStatus {
    public final int maxZoom;
    public final int zoom;
    public final List<Integer> zoomRatios;

    public NetworkStatus(int maxZoom, int zoom, List<Integer> zoomRatios) {
        this.maxZoom = maxZoom;
        this.zoom = zoom;
        this.zoomRatios = zoomRatios;
    }
}

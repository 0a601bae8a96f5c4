package com.huawei.hms.scankit.p;

import com.huawei.hms.scankit.decode.ScanResult2;

/**
 * One answer of the pipeline: a code read (getResult() holds what the reader found, getRegion()
 * its region in the image), a request to zoom by getZoom() (isZoomRequest() set), or a marker for
 * the screen (marker set): a hint (kind -2 while it builds up over frames, then the kind the
 * pipeline gives it) or the box of the regions found. The times say when the whole-image scan that
 * led to a code began and when the code was read; setInRegion(boolean) says whether it was read in
 * a model region.
 */
public class ScanOutcome {
    private final float zoom;
    private boolean marker;
    private ScanResult2 result;
    private CodeRegion region;
    private boolean zoomRequest;
    private int kind;
    private long startTime;
    private long endTime;
    private boolean inRegion;

    public ScanOutcome(float zoom) {
        this.zoom = zoom;
    }

    public ScanOutcome(float zoom, boolean marker) {
        this.zoom = zoom;
        this.marker = marker;
    }

    ScanOutcome(ScanResult2 result, CodeRegion region) {
        this(1.0F);
        this.result = result;
        this.region = region;
    }

    public ScanResult2 getResult() {
        return result;
    }

    public boolean isZoomRequest() {
        return zoomRequest;
    }

    public float getZoom() {
        return zoom;
    }

    public CodeRegion getRegion() {
        return region;
    }

    public int getKind() {
        return kind;
    }





    public void setZoomRequest(boolean zoomRequest) {
        this.zoomRequest = zoomRequest;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setInRegion(boolean inRegion) {
        this.inRegion = inRegion;
    }

    public void setRegion(CodeRegion region) {
        this.region = region;
    }
}

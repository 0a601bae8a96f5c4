package com.huawei.hms.scankit.p;

import com.huawei.hms.scankit.decode.ScanResult2;

/**
 * One answer of the pipeline: a code read (k() holds what the reader found, j() its region in the
 * image), a request to zoom by l() (p() set), or a marker for the screen (b set): a hint (kind
 * -2 while it builds up over frames, then the kind the pipeline gives it) or the box of the
 * regions found. The times say when the whole-image scan that led to a code began and when the
 * code was read; a(boolean) says whether it was read in a model region.
 */
public class s6_2 {
    private final float zoom;
    private boolean marker;
    private ScanResult2 result;
    private CodeRegion region;
    private boolean zoomRequest;
    private int kind;
    private long startTime;
    private long endTime;
    private boolean inRegion;

    public s6_2(float zoom) {
        this.zoom = zoom;
    }

    public s6_2(float zoom, boolean marker) {
        this.zoom = zoom;
        this.marker = marker;
    }

    s6_2(ScanResult2 result, CodeRegion region) {
        this(1.0F);
        this.result = result;
        this.region = region;
    }

    public ScanResult2 k() {
        return result;
    }

    public boolean p() {
        return zoomRequest;
    }

    public float l() {
        return zoom;
    }

    public CodeRegion j() {
        return region;
    }

    public int h() {
        return kind;
    }





    public void c(boolean zoomRequest) {
        this.zoomRequest = zoomRequest;
    }

    public void b(boolean marker) {
        this.marker = marker;
    }

    public void a(int kind) {
        this.kind = kind;
    }

    public void a(long endTime) {
        this.endTime = endTime;
    }

    public void b(long startTime) {
        this.startTime = startTime;
    }

    public void a(boolean inRegion) {
        this.inRegion = inRegion;
    }

    public void a(CodeRegion region) {
        this.region = region;
    }
}

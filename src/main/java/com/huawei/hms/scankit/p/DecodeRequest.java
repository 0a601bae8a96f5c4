package com.huawei.hms.scankit.p;

/**
 * The parameters of one scan: the image's width and height, the mask of code types to look for
 * (scanTypes, HmsScanBase bits; 0 or less for the common thirteen), whether to turn the image a
 * quarter (rotate) and to cut a long image into tiles (allowTiling), a tile's left and top in the
 * image, and whether a tile keeps no points near its edges for a second pass (skipEdgeRegions).
 */
public class DecodeRequest {
    public int width;
    public int height;
    public int scanTypes;
    public boolean rotate;
    public boolean allowTiling;
    public int tileLeft;
    public int tileTop;
    public boolean skipEdgeRegions;

    public DecodeRequest() {
    }

    public DecodeRequest(DecodeRequest other) {
        width = other.width;
        height = other.height;
        scanTypes = other.scanTypes;
        rotate = other.rotate;
        allowTiling = other.allowTiling;
        tileLeft = other.tileLeft;
        tileTop = other.tileTop;
        skipEdgeRegions = other.skipEdgeRegions;
    }
}

package com.huawei.hms.ml.scan;

import android.graphics.Point;

/**
 * A scan result as the kit hands it out: the scanned text, the code type and the content form.
 * Each code type is one bit, so types combine into a mask; the bits are the ones the kit's decoder
 * groups use (ScanEnvironmentUtil.mapScanTypeToFlag).
 */
public class HmsScanBase {
    public static final int FORMAT_UNKNOWN = 0;
    public static final int CODE128_SCAN_TYPE = 1;
    public static final int CODE39_SCAN_TYPE = 2;
    public static final int CODE93_SCAN_TYPE = 4;
    public static final int CODABAR_SCAN_TYPE = 8;
    public static final int DATAMATRIX_SCAN_TYPE = 16;
    public static final int EAN13_SCAN_TYPE = 32;
    public static final int EAN8_SCAN_TYPE = 64;
    public static final int ITF14_SCAN_TYPE = 128;
    public static final int QRCODE_SCAN_TYPE = 256;
    public static final int UPCCODE_A_SCAN_TYPE = 512;
    public static final int UPCCODE_E_SCAN_TYPE = 1024;
    public static final int PDF417_SCAN_TYPE = 2048;
    public static final int AZTEC_SCAN_TYPE = 4096;
    public static final int MULTI_FUNCTIONAL_SCAN_TYPE = 8192;
    public static final int WX_SCAN_TYPE = 16384;

    public String originalValue;
    public int scanType;
    public String showResult;
    public int scanTypeForm;
    public byte[] rawBytes;
    public Point[] cornerPoints;

    public HmsScanBase(String originalValue, int scanType, String showResult, int scanTypeForm, byte[] rawBytes,
            Point[] cornerPoints) {
        this.originalValue = originalValue;
        this.scanType = scanType;
        this.showResult = showResult;
        this.scanTypeForm = scanTypeForm;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
    }
}

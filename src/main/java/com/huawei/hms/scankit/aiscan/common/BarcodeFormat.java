package com.huawei.hms.scankit.aiscan.common;

/**
 * The barcode formats the scan kit reads and writes: the thirteen common formats and the kit's
 * own two (MULTI_FUNCTIONAL and WX). The one-letter names are the same objects under the short
 * names the decode classes use.
 */
public enum BarcodeFormat {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    PDF_417,
    QR_CODE,
    UPC_A,
    UPC_E,
    MULTI_FUNCTIONAL,
    WX;

    public static final BarcodeFormat a = AZTEC;
    public static final BarcodeFormat b = CODABAR;
    public static final BarcodeFormat c = CODE_39;
    public static final BarcodeFormat d = CODE_93;
    public static final BarcodeFormat e = CODE_128;
    public static final BarcodeFormat f = DATA_MATRIX;
    public static final BarcodeFormat g = EAN_8;
    public static final BarcodeFormat h = EAN_13;
    public static final BarcodeFormat i = ITF;
    public static final BarcodeFormat j = PDF_417;
    public static final BarcodeFormat k = QR_CODE;
    public static final BarcodeFormat l = UPC_A;
    public static final BarcodeFormat m = UPC_E;
    public static final BarcodeFormat p = MULTI_FUNCTIONAL;
    public static final BarcodeFormat q = WX;
}

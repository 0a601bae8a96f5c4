package com.huawei.hms.scankit.decode;

/**
 * PDF417 compaction modes: AUTO picks per segment; TEXT, BYTE and NUMERIC force one mode.
 */
public enum ErrorCorrectionLevel2 {
    AUTO,
    TEXT,
    BYTE,
    NUMERIC
}

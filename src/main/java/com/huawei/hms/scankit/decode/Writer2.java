package com.huawei.hms.scankit.decode;

import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Map;

/**
 * Encodes content as a barcode of one format into a matrix of at least width x height.
 */
public interface Writer2 {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException;
}

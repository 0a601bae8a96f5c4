package com.huawei.hms.scankit.decode;

import java.util.Map;

/**
 * A reader of one kind of code in a binarised image.
 */
public interface Decoder {
    ScanResult2 decode(LuminanceSource image, Map<DecodeHintType, ?> hints) throws ReaderException;
}

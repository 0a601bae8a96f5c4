/*
 * Writes UPC-A by putting '0' before the contents and handing them to an EAN-13 writer as format
 * h. Any format other than l throws IllegalArgumentException.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Map;

public final class UPCAWriter implements Writer2 {

    private final EAN13Writer ean13Writer;

    public UPCAWriter() {
        ean13Writer = new EAN13Writer();
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.l) {
            throw new IllegalArgumentException(DecryptString.decryptString("89be4f706972d04d9a8799bbc71621fa4bdb42feec5eacce48c39eebd962fdc6") + format);
        }
        // '0' + contents is string concatenation, so the digit is added as text rather than as a
        // char code.
        return ean13Writer.encode('0' + contents, BarcodeFormat.h, width, height, hints);
    }
}

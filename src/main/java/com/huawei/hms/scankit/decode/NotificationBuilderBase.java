package com.huawei.hms.scankit.decode;

import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Map;

/**
 * Base of the kit's own one-dimensional writers: a subclass turns content into modules (true for a
 * bar), and the barcode library's one-dimensional renderer draws them at the requested size, with
 * the MARGIN hint (10 modules by default) on each side.
 */
public abstract class NotificationBuilderBase implements Writer2 {
    private final Writer2 renderer = new ZxingWriter(new OneDimensionalCodeWriter() {
        @Override
        public boolean[] encode(String contents) {
            return NotificationBuilderBase.this.encode(contents);
        }
    }) {
    };

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        return renderer.encode(contents, format, width, height, hints);
    }

    public abstract boolean[] encode(String contents);
}

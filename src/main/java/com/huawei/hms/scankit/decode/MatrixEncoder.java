package com.huawei.hms.scankit.decode;

import com.google.zxing.pdf417.encoder.BarcodeMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;
import com.huawei.hms.hmsscankit.WriterException;

import java.nio.charset.Charset;

/**
 * Lays out a PDF417 symbol through the barcode library's PDF417 encoder.
 */
public final class MatrixEncoder {
    private final PDF417 encoder = new PDF417();

    /** Encodes content at the given error-correction level (0 to 8). */
    public void generate(String content, int errorCorrectionLevel) throws WriterException {
        try {
            encoder.generateBarcodeLogic(content, errorCorrectionLevel);
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e.getMessage());
        }
    }

    public BarcodeMatrix getMatrix() {
        return encoder.getBarcodeMatrix();
    }

    public void setCompactMode(boolean compact) {
        encoder.setCompact(compact);
    }

    public void setErrorCorrectionLevel(ErrorCorrectionLevel2 compaction) {
        encoder.setCompaction(Compaction.valueOf(compaction.name()));
    }

    public void setScopeLimit(int maxCols, int minCols, int maxRows, int minRows) {
        encoder.setDimensions(maxCols, minCols, maxRows, minRows);
    }

    public void setCharset(Charset charset) {
        encoder.setEncoding(charset);
    }
}

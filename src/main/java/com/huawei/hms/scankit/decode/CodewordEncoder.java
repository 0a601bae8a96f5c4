package com.huawei.hms.scankit.decode;

import com.google.zxing.datamatrix.encoder.ErrorCorrection;

/**
 * Appends the Reed-Solomon error-correction codewords (ECC 200) for a symbol layout.
 */
public final class CodewordEncoder {
    private CodewordEncoder() {
    }

    public static String encode(String codewords, Pdf417Layout layout) {
        return ErrorCorrection.encodeECC200(codewords, layout.info);
    }
}

package com.huawei.hms.scankit.decode;

import com.google.zxing.aztec.encoder.AztecCode;

/**
 * An encoded Aztec symbol, one bit a module.
 */
public final class EncodedSymbol {
    private final AztecCode code;

    EncodedSymbol(AztecCode code) {
        this.code = code;
    }

    public BitMatrix getMatrix() {
        return code.getMatrix() == null ? null : new BitMatrix(code.getMatrix());
    }
}

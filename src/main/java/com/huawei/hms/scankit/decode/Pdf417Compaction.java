package com.huawei.hms.scankit.decode;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * The symbol shape a Data Matrix may take; DEFAULT allows square and rectangular symbols.
 */
public enum Pdf417Compaction {
    DEFAULT(SymbolShapeHint.FORCE_NONE);

    final SymbolShapeHint shape;

    Pdf417Compaction(SymbolShapeHint shape) {
        this.shape = shape;
    }
}

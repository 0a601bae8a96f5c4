package com.huawei.hms.scankit.decode;

import com.google.zxing.aztec.encoder.Encoder;

/**
 * Encodes bytes as an Aztec symbol through the barcode library's Aztec encoder.
 */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    /**
     * minEccPercent is the share of error correction (33 by default); layers 0 picks the smallest
     * symbol, a negative count a compact symbol and a positive one a full-size symbol.
     */
    public static EncodedSymbol encode(byte[] data, int minEccPercent, int layers) {
        return new EncodedSymbol(Encoder.encode(data, minEccPercent, layers));
    }
}

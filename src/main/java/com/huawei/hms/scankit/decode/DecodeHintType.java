package com.huawei.hms.scankit.decode;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hints for the readers: CHARACTER_SET names the charset of byte content and skips guessing it.
 */
public enum DecodeHintType {
    CHARACTER_SET(com.google.zxing.DecodeHintType.CHARACTER_SET);

    final com.google.zxing.DecodeHintType library;

    DecodeHintType(com.google.zxing.DecodeHintType library) {
        this.library = library;
    }

    /** The hints under the barcode library's names, for the readers that run in the library. */
    static Map<com.google.zxing.DecodeHintType, Object> toLibrary(Map<DecodeHintType, ?> hints) {
        Map<com.google.zxing.DecodeHintType, Object> library = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        if (hints != null) {
            for (Map.Entry<DecodeHintType, ?> hint : hints.entrySet()) {
                library.put(hint.getKey().library, hint.getValue());
            }
        }
        return library;
    }
}

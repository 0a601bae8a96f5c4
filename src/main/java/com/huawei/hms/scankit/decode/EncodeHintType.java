package com.huawei.hms.scankit.decode;

/**
 * Hints for the writers. Several names stand for the same hint: the one-letter names the decode
 * classes use, QUIET_ZONE for MARGIN and MATRIX_VERSION for ERROR_CORRECTION (the PDF417 level,
 * 0 to 8). Each hint that the barcode library also knows names its counterpart there.
 */
public enum EncodeHintType {
    ERROR_CORRECTION(com.google.zxing.EncodeHintType.ERROR_CORRECTION),
    CHARACTER_SET(com.google.zxing.EncodeHintType.CHARACTER_SET),
    DATA_MATRIX_SHAPE(com.google.zxing.EncodeHintType.DATA_MATRIX_SHAPE),
    MIN_SIZE(com.google.zxing.EncodeHintType.MIN_SIZE),
    MAX_SIZE(com.google.zxing.EncodeHintType.MAX_SIZE),
    MARGIN(com.google.zxing.EncodeHintType.MARGIN),
    COMPACT_MODE(com.google.zxing.EncodeHintType.PDF417_COMPACT),
    ERROR_CORRECTION_LEVEL(com.google.zxing.EncodeHintType.PDF417_COMPACTION),
    SCOPE_LIMIT(com.google.zxing.EncodeHintType.PDF417_DIMENSIONS),
    AZTEC_LAYERS(com.google.zxing.EncodeHintType.AZTEC_LAYERS),
    /** The QR code gets a logo over its centre; only BitmapWriter acts on it. */
    HAS_LOGO(null);

    public static final EncodeHintType a = ERROR_CORRECTION;
    public static final EncodeHintType b = CHARACTER_SET;
    public static final EncodeHintType c = DATA_MATRIX_SHAPE;
    public static final EncodeHintType d = MIN_SIZE;
    public static final EncodeHintType e = MAX_SIZE;
    public static final EncodeHintType f = MARGIN;
    public static final EncodeHintType j = AZTEC_LAYERS;
    public static final EncodeHintType QUIET_ZONE = MARGIN;
    public static final EncodeHintType MATRIX_VERSION = ERROR_CORRECTION;

    final com.google.zxing.EncodeHintType library;

    EncodeHintType(com.google.zxing.EncodeHintType library) {
        this.library = library;
    }
}

package com.huawei.hms.scankit.decode;

/**
 * QR error-correction levels, from L (about 7% of the symbol recoverable) to H (about 30%). A logo
 * over the centre hides modules, so a code with a logo takes the highest level.
 */
public enum ErrorCorrectionLevel {
    L,
    M,
    Q,
    H;

    public static final ErrorCorrectionLevel DEFAULT_LEVEL = M;
    public static final ErrorCorrectionLevel LOGO_LEVEL = H;

    public final String value = name();
}

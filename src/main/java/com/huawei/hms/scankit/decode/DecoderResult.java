package com.huawei.hms.scankit.decode;

/**
 * The content read from a module grid: its text, its raw bytes and, for a mirrored symbol, the
 * DecoderMetaData that puts its points right.
 */
public final class DecoderResult {
    private final String text;
    private final byte[] rawBytes;
    private final Object extra;

    DecoderResult(String text, byte[] rawBytes, Object extra) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.extra = extra;
    }

    public String getText() {
        return text;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public Object getExtra() {
        return extra;
    }
}

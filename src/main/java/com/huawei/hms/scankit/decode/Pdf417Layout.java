package com.huawei.hms.scankit.decode;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * The Data Matrix symbol size that holds a number of codewords: its data area, its full size
 * with the finder lines, and the size of each data region.
 */
public final class Pdf417Layout {
    final SymbolInfo info;
    public final int regionWidth;
    public final int regionHeight;

    private Pdf417Layout(SymbolInfo info) {
        this.info = info;
        this.regionWidth = info.matrixWidth;
        this.regionHeight = info.matrixHeight;
    }

    /** The smallest symbol for dataCodewords within the limits; with fail set, none throws IllegalArgumentException. */
    public static Pdf417Layout lookup(int dataCodewords, Pdf417Compaction shape, SizeLimit minSize, SizeLimit maxSize,
            boolean fail) {
        SymbolInfo info = SymbolInfo.lookup(dataCodewords, shape.shape, Pdf417HighLevelEncoder.toDimension(minSize),
                Pdf417HighLevelEncoder.toDimension(maxSize), fail);
        return info == null ? null : new Pdf417Layout(info);
    }

    public int getDataWidth() {
        return info.getSymbolDataWidth();
    }

    public int getDataHeight() {
        return info.getSymbolDataHeight();
    }

    public int getSymbolWidth() {
        return info.getSymbolWidth();
    }

    public int getSymbolHeight() {
        return info.getSymbolHeight();
    }
}

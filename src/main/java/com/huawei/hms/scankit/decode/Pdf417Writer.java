/*
 * Encodes non-empty text as a BarcodeFormat.f symbol: Pdf417HighLevelEncoder produces codewords,
 * Pdf417Layout.lookup picks a layout for their count within optional size limits, CodewordEncoder
 * and CodewordMatrix arrange the data bits, buildPdf417Matrix adds region borders and
 * scaleByteMatrix centres and enlarges the result. Empty text, another format or a negative size
 * throws IllegalArgumentException.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Map;

public final class Pdf417Writer implements Writer2 {
    @Override // com.huawei.hms.scankit.decode.Writer2
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) {
        int i3;
        Pdf417Compaction pdf417Compaction;
        SizeLimit maxSize;
        SizeLimit minSize;
        if (!str.isEmpty()) {
            if (barcodeFormat == BarcodeFormat.f) {
                if (i < 0 || i2 < 0) {
                    try {
                        throw new IllegalArgumentException(DecryptString.decryptString("0f74b483a6ea95d38b79a4c8c997a78d42c880dc0d3cf15e839fc425749cc07a5f52cd98c5131d616744fb54ba817381") + i + "x" + i2);
                    } catch (Exception e) {
                        throw e;
                    }
                } else {
                    // Hints: c sets the compaction (default DEFAULT), d and e the minimum and
                    // maximum SizeLimit, f the margin in modules (default 4). Values are cast
                    // directly, so a hint of the wrong type throws ClassCastException.
                    int i4 = 4;
                    Pdf417Compaction pdf417Compaction2 = Pdf417Compaction.DEFAULT;
                    if (map != null) {
                        Pdf417Compaction pdf417Compaction3 = (Pdf417Compaction) map.get(EncodeHintType.c);
                        if (pdf417Compaction3 == null) {
                            pdf417Compaction3 = pdf417Compaction2;
                        }
                        SizeLimit minSizeHint = (SizeLimit) map.get(EncodeHintType.d);
                        SizeLimit maxSizeHint = (SizeLimit) map.get(EncodeHintType.e);
                        if (maxSizeHint == null) {
                            maxSizeHint = null;
                        }
                        if (map.containsKey(EncodeHintType.f)) {
                            try {
                                i4 = Integer.parseInt(map.get(EncodeHintType.f).toString());
                            } catch (Exception e2) {
                                throw e2;
                            }
                        }
                        SizeLimit maxSizeHint2 = maxSizeHint;
                        minSize = minSizeHint;
                        i3 = i4;
                        pdf417Compaction = pdf417Compaction3;
                        maxSize = maxSizeHint2;
                    } else {
                        i3 = 4;
                        pdf417Compaction = pdf417Compaction2;
                        minSize = null;
                        maxSize = null;
                    }
                    String encoded = Pdf417HighLevelEncoder.encodeHighLevel(str, pdf417Compaction, minSize, maxSize);
                    Pdf417Layout layout = Pdf417Layout.lookup(encoded.length(), pdf417Compaction, minSize, maxSize, true);
                    CodewordMatrix codewordMatrix = new CodewordMatrix(CodewordEncoder.encode(encoded, layout), layout.getDataWidth(), layout.getDataHeight());
                    codewordMatrix.place();
                    return buildPdf417Matrix(codewordMatrix, layout, i, i2, i3);
                }
            } else {
                try {
                    throw new IllegalArgumentException(DecryptString.decryptString("89be4f706972d04d9a8799bbc71621fab305db9badd0bf631450793cf016a81599aa704c9b60ca0972723a2ca035a055") + ((Object) barcodeFormat));
                } catch (Exception e3) {
                    throw e3;
                }
            }
        } else {
            try {
                throw new IllegalArgumentException(DecryptString.decryptString("4dd467b316e14516a89fd03d6a2bafabe3b9e88b4464d2bc6a44dd629e4a0ac7"));
            } catch (Exception e4) {
                throw e4;
            }
        }
    }

    /**
     * Scales by the largest whole factor that fits symbol plus margins into the request and
     * centres the symbol. Example: a 10x10 symbol with margin 4 needs 18; a 50x40 request gives
     * factor min(50/18, 40/18) = 2, left padding (50 - 20) / 2 = 15 and top padding (40 - 20) / 2
     * = 10. If the request is smaller than the bare symbol either way, the output is the symbol
     * size at factor 1 with no padding.
     */
    private static BitMatrix scaleByteMatrix(ByteMatrix byteMatrix, int i, int i2, int i3) {
        BitMatrix bitMatrix;
        int inputWidth = byteMatrix.getWidth();
        int inputHeight = byteMatrix.getHeight();
        int i5 = inputWidth + (i3 * 2);
        int i6 = inputHeight + (i3 * 2);
        int max = Math.max(i, i5);
        int max2 = Math.max(i2, i6);
        int min = Math.min(max / i5, max2 / i6);
        int i7 = (max - (inputWidth * min)) / 2;
        int i8 = (max2 - (inputHeight * min)) / 2;
        if (i2 < inputHeight || i < inputWidth) {
            bitMatrix = new BitMatrix(inputWidth, inputHeight);
            i8 = 0;
            i7 = 0;
        } else {
            bitMatrix = new BitMatrix(i, i2);
        }
        bitMatrix.clear();
        for (int i9 = 0; i9 < inputHeight; i9++) {
            int i10 = i7;
            int i11 = 0;
            while (true) {
                if (i11 < inputWidth) {
                    if (byteMatrix.get(i11, i9) == 1) {
                        bitMatrix.setRegion(i10, i8, min, min);
                    }
                    i10 += min;
                    i11++;
                } else {
                    break;
                }
            }
            i8 += min;
        }
        return bitMatrix;
    }

    // Lays the codewords into the symbol, surrounding each region with its alternating and solid border lines.
    private static BitMatrix buildPdf417Matrix(CodewordMatrix codewordMatrix, Pdf417Layout pdf417Layout, int i, int i2, int i3) {
        // Walks data rows i6 while i7 tracks output rows. Each region opens with a row set at even
        // columns and closes with a fully set row; in a data row each region gets a set column on
        // its left and, on its right, a column set on even data rows. Example: dataWidth 4 and
        // regionWidth 2 give solid, d0, d1, alt, solid, d2, d3, alt, so the layout's symbol width
        // must equal dataWidth plus two per region, and its height likewise, for the rows to fill
        // the symbol exactly.
        int i4;
        int dataWidth = pdf417Layout.getDataWidth();
        int dataHeight = pdf417Layout.getDataHeight();
        ByteMatrix byteMatrix = new ByteMatrix(pdf417Layout.getSymbolWidth(), pdf417Layout.getSymbolHeight());
        int i6 = 0;
        int i7 = 0;
        while (i6 < dataHeight) {
            if (i6 % pdf417Layout.regionHeight == 0) {
                i4 = 0;
                for (int i8 = 0; i8 < pdf417Layout.getSymbolWidth(); i8++) {
                    byteMatrix.set(i4, i7, i8 % 2 == 0);
                    i4++;
                }
                i7++;
            }
            i4 = 0;
            for (int i9 = 0; i9 < dataWidth; i9++) {
                if (i9 % pdf417Layout.regionWidth == 0) {
                    byteMatrix.set(i4, i7, true);
                    i4++;
                }
                byteMatrix.set(i4, i7, codewordMatrix.getBit(i9, i6));
                int i10 = i4 + 1;
                if (i9 % pdf417Layout.regionWidth == pdf417Layout.regionWidth - 1) {
                    byteMatrix.set(i10, i7, i6 % 2 == 0);
                    i10++;
                }
                i4 = i10;
            }
            i7++;
            if (i6 % pdf417Layout.regionHeight == pdf417Layout.regionHeight - 1) {
                for (int i11 = 0; i11 < pdf417Layout.getSymbolWidth(); i11++) {
                    byteMatrix.set(i11, i7, true);
                }
                i7++;
            }
            i6++;
        }
        return scaleByteMatrix(byteMatrix, i, i2, i3);
    }
}

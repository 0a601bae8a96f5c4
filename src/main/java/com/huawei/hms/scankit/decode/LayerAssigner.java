package com.huawei.hms.scankit.decode;

/**
 * A row indicator column of a PDF417 symbol: each of its codewords tells the symbol row it sits
 * in, so it numbers the image rows for the data columns between the indicators.
 */
final class LayerAssigner extends AttemptResult {
    LayerAssigner(BoundingBox boundingBox) {
        super(boundingBox);
    }

    /**
     * Numbers each codeword's row from its value and drops those that cannot be right: a row past
     * the symbol's last, or one above a row already seen further down the image.
     */
    void assignVersion(Version version) {
        CodewordSpan[] codewords = getCodewords();
        int lastRow = -1;
        for (int i = 0; i < codewords.length; i++) {
            CodewordSpan codeword = codewords[i];
            if (codeword == null) {
                continue;
            }
            codeword.assignRowNumber();
            int row = codeword.getRowNumber();
            if (row >= version.getHeight() || row < lastRow) {
                codewords[i] = null;
            } else {
                lastRow = row;
            }
        }
    }
}

package com.huawei.hms.scankit.decode;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;

/**
 * Places codewords in the Data Matrix data area (numCols x numRows) by the standard placement;
 * getBit(col, row) reads the result after place().
 */
public final class CodewordMatrix extends DefaultPlacement {
    public CodewordMatrix(String codewords, int numCols, int numRows) {
        super(codewords, numCols, numRows);
    }
}

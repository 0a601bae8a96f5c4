/*
 * Encodes text into a BitMatrix for PDF_417 only, by configuring a MatrixEncoder from optional
 * hints, generating its matrix, scaling it to fit the requested size and copying it into a
 * BitMatrix with a quiet-zone border. encode reads the hints and falls back to 30 for qz and 2 for
 * the version, encodeToBitMatrix chooses the scale, and matrixToBitMatrix lays out the cells.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.nio.charset.Charset;
import java.util.Map;

public final class CodeMatrixWriter implements Writer2 {
    public CodeMatrixWriter() {
    }

    /**
     * The base matrix uses factors 1 and 4; scale is the smaller of width over its column count
     * and height over its row count. Example: 100 columns and 40 rows with width 400 and height
     * 200 give 4 and 5, so scale 4 and a second pass at 4 and 16, keeping the 1:4 ratio. A scale
     * of 1 or 0 keeps the base matrix.
     */
    private static BitMatrix encodeToBitMatrix(MatrixEncoder encoder, String content, int version, int width, int height, int qz) throws WriterException {
        encoder.generate(content, version);
        byte[][] matrix = encoder.getMatrix().getScaledMatrix(1, 4);
        int sw = width / matrix[0].length;
        int sh = height / matrix.length;
        int scale = sw < sh ? sw : sh;
        if (scale > 1) {
            matrix = encoder.getMatrix().getScaledMatrix(scale, scale * 4);
            return matrixToBitMatrix(matrix, qz);
        } else {
            return matrixToBitMatrix(matrix, qz);
        }
    }

    /**
     * Adds qz cells on every side and writes source rows bottom-up: with 2 rows and qz 30 the
     * output is 62 high, row 0 lands at y 31 and row 1 at y 30. Only cells equal to 1 are set;
     * clear() leaves the rest unset. colSrc walks the source rows.
     */
    private static BitMatrix matrixToBitMatrix(byte[][] matrix,int qz) {
        int mWidth = matrix[0].length + 2 * qz;
        int mHeight = matrix.length + 2 * qz;
        BitMatrix outputMatrix = new BitMatrix(mWidth, mHeight);
        outputMatrix.clear();
        int rowSrc = outputMatrix.getHeight() - qz - 1;
        int colSrc = 0;
        for (colSrc = 0; colSrc < matrix.length; colSrc++) {
            for (int j = 0; j < matrix[0].length; j++) {
                if (matrix[colSrc][j] == 1) {
                    outputMatrix.set(j + qz, rowSrc);
                }
            }
            rowSrc--;
        }

        return outputMatrix;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException(DecryptString.decryptString("89be4f706972d04d9a8799bbc71621fab1acd538991a32ff70ed96f325360a6c56436b880f4135723e0cf933bb4f9312") + format);
        } else {
            MatrixEncoder encoder = new MatrixEncoder();
            int qz = 30;
            int MatrixVersion = 2;
            // With null hints the encoder keeps its own settings and only qz and MatrixVersion
            // take the values above.
            if (hints != null) {
                EncodeHintType dh = EncodeHintType.COMPACT_MODE;
                if (hints.containsKey(dh)) {
                    encoder.setCompactMode(Boolean.valueOf(hints.get(dh).toString()).booleanValue());
                }

                EncodeHintType levelHint = EncodeHintType.ERROR_CORRECTION_LEVEL;
                if (hints.containsKey(levelHint)) {
                    encoder.setErrorCorrectionLevel(ErrorCorrectionLevel2.valueOf(hints.get(levelHint).toString()));
                }

                EncodeHintType defaultLimit = EncodeHintType.SCOPE_LIMIT;
                if (hints.containsKey(defaultLimit)) {
                    // The SCOPE_LIMIT value must be a ScanBounds, or this cast throws
                    // ClassCastException.
                    ScanBounds scopeLimitRect = (ScanBounds) hints.get(defaultLimit);
                    encoder.setScopeLimit(scopeLimitRect.getLeft(), scopeLimitRect.getRight(), scopeLimitRect.getTop(), scopeLimitRect.getBottom());
                }

                EncodeHintType hintVersion = EncodeHintType.QUIET_ZONE;
                if (hints.containsKey(hintVersion)) {
                    // A non-numeric value makes parseInt throw NumberFormatException, which the
                    // catch passes on unchanged.
                    try {
                        qz = Integer.parseInt(hints.get(hintVersion).toString());
                    } catch (Exception exception) {
                        throw exception;
                    }
                }
                EncodeHintType versionType = EncodeHintType.MATRIX_VERSION;
                if (hints.containsKey(versionType)) {
                    try {
                        MatrixVersion = Integer.parseInt(hints.get(versionType).toString());
                    } catch (Exception exception) {
                        throw exception;
                    }

                }
                EncodeHintType cf = EncodeHintType.CHARACTER_SET;
                if (hints.containsKey(cf)) {
                    // Charset.forName throws for an unknown or illegal charset name.
                    encoder.setCharset(Charset.forName(hints.get(cf).toString()));
                }

            }
            return encodeToBitMatrix(encoder, contents, MatrixVersion, width, height, qz);
        }
    }


}

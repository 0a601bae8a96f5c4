/*
 * Holds one slot per image row inside a bounding box, and each slot may hold a CodewordSpan found
 * on that row. A row maps to its slot by subtracting the box's minimum Y. getNearestCodeword falls
 * back to nearby filled slots when a row has none, and toString writes one formatted entry per
 * slot, whether it is empty or filled.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;

import java.util.Formatter;

class AttemptResult {
    private final CodewordSpan[] codewords;
    private final BoundingBox boundingBox;

    /**
     * The box is copied through its copy constructor, and the array gets maxY - minY + 1 slots, so
     * minY 10 and maxY 14 give five slots for rows 10 to 14.
     */
    AttemptResult(BoundingBox boundingBox) {
        this.boundingBox = new BoundingBox(boundingBox);
        this.codewords = new CodewordSpan[boundingBox.getMaxY() -
                boundingBox.getMinY() + 1];
    }

    final BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    /**
     * imageRow must lie between minY and maxY; any other row gives a negative or too-large index,
     * and the array access throws.
     */
    final CodewordSpan getCodeword(int imageRow) {
        return this.codewords[this.getCodewordIndex(imageRow)];
    }

    final void setCodeword(int imageRow, CodewordSpan codeword) {
        this.codewords[this.getCodewordIndex(imageRow)] = codeword;
    }

    final CodewordSpan getNearestCodeword(int imageRow) {
        CodewordSpan codeword = this.getCodeword(imageRow);
        if (codeword != null) {
            return codeword;
        } else {
            // look up to four rows above and below for a codeword
            for (int i = 1; i < 5; ++i) {
                // At each distance the row above is checked before the row below, so with rows 19
                // to 21 empty and rows 18 and 22 filled, a lookup for row 20 returns row 18's
                // codeword.
                int nearImageRow = this.getCodewordIndex(imageRow) - i;
                // Distances that run past either end of the array are skipped rather than read.
                if (nearImageRow >= 0) {
                    codeword = this.codewords[nearImageRow];
                    if (codeword != null) {
                        return codeword;
                    }
                }

                nearImageRow = this.getCodewordIndex(imageRow) + i;
                if (nearImageRow < this.codewords.length) {
                    codeword = this.codewords[nearImageRow];
                    if (codeword != null) {
                        return codeword;
                    }
                }
            }

            return null;
        }
    }

    final CodewordSpan[] getCodewords() {
        return this.codewords;
    }

    /**
     * With minY 10, image row 13 maps to index 3.
     */
    final int getCodewordIndex(int imageRow) {
        return imageRow - this.boundingBox.getMinY();
    }

    @Override
    public String toString() {
        try (Formatter formatter = new Formatter()) {
            int col = 0;
            CodewordSpan[] words = this.codewords;
            int length = words.length;

            // col counts slots from zero, so each entry is labelled with its slot index rather
            // than its image row.
            for (int index = 0; index < length; ++index) {
                CodewordSpan codeword = words[index];
                if (codeword == null) {
                    formatter.format(DecryptString.decryptString("e73f671f1b5a1017361d31c32afb06b3"), col);
                    ++col;
                } else {
                    formatter.format(DecryptString.decryptString("f0a031e6bf5c7ac22e9c9cfe793b53c0"), col, codeword.getRowNumber(), codeword.getY());
                    ++col;
                }
            }

            return formatter.toString();
        }
    }
}

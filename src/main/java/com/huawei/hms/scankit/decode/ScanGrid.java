/*
 * Holds a stack of layerCount + 2 layers, each an AttemptResult whose CodewordSpan cells are
 * indexed by position. Slot 0 and slot layerCount + 1 are outer layers that seed row numbers for
 * the inner ones. getLayers checks the outer layers' type, then repeats refine. Each pass copies
 * agreed outer row numbers inward, pushes each outer value through the inner cells while counting
 * cells still unmatched, and lets unmatched cells borrow a row number from matched neighbours.
 * Cells are changed in place until the count stops shrinking.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;

import java.util.Formatter;

final class ScanGrid {
    private final Version version;
    private final int layerCount;
    /**
     * The outer slots may stay null, but the refinement code reads every inner slot without a null
     * check, so inner layers must be set before getLayers.
     */
    private final AttemptResult[] layers;
    private BoundingBox formatInfo;

    ScanGrid(Version version, BoundingBox formatInfo) {
        this.version = version;
        this.layerCount = version.getLayerCount();
        this.formatInfo = formatInfo;
        this.layers = new AttemptResult[this.layerCount + 2];
    }

    /**
     * Returns the count from countCandidates, taken before any neighbour fixes, and zero skips the
     * fixes. Each cell still unmatched then gets one fixNeighbours attempt per pass.
     */
    private int refine() {
        int undefinedCells = this.countCandidates();
        if (undefinedCells == 0) {
            return 0;
        } else {
            for(int layerIndex = 1; layerIndex < this.layerCount + 1; ++layerIndex) {
                AttemptResult layer = this.layers[layerIndex];
                CodewordSpan[] cells = layer.getCodewords();

                for(int cellIndex = 0; cellIndex < cells.length; ++cellIndex) {
                    CodewordSpan cell = cells[cellIndex];
                    if (cell != null && !cell.isBucketMatched()) {
                        this.fixNeighbours(layerIndex, cellIndex, cells);
                    }
                }
            }

            return undefinedCells;
        }
    }

    /**
     * Null passes. A non-null layer must be a LayerAssigner, which receives this grid's version;
     * any other type becomes a ReaderException.
     */
    private void verify(AttemptResult stream) throws ReaderException {
        if (stream != null) {
            try {
                LayerAssigner assigner = (LayerAssigner)stream;
                assigner.assignVersion(this.version);
            } catch (ClassCastException e) {
                throw ReaderException.getInstance();
            }
        }
    }

    /**
     * Copies the neighbour's row number only when the neighbour is matched and shares dest's
     * bucket; the boolean tells fixNeighbours to stop.
     */
    private static boolean merge(CodewordSpan dest, CodewordSpan cands) {
        if (cands == null) {
            return false;
        } else if (cands.isBucketMatched() && cands.getBucket() == dest.getBucket()) {
            dest.setRowNumber(cands.getRowNumber());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matched cells leave the count unchanged. An unmatched cell whose bucket fits targetValue
     * takes that value and resets the count to 0; otherwise the count grows. Scanners stop at 2,
     * for example after two unmatched cells in a row that both reject the value.
     */
    private static int accumulate(int targetValue, int conflicts, CodewordSpan cell) {
        if (cell == null) {
            return conflicts;
        } else {
            if (!cell.isBucketMatched()) {
                if (cell.matchesBucket(targetValue)) {
                    cell.setRowNumber(targetValue);
                    conflicts = 0;
                } else {
                    ++conflicts;
                }
            }

            return conflicts;
        }
    }

    /**
     * resolveAgreed runs first because it can null out cells, which the two scans then neither
     * count nor update. A cell left unmatched in both scans is counted twice.
     */
    private int countCandidates() {
        this.resolveAgreed();
        int undefinedCells = this.scanForward();
        return undefinedCells + this.scanBackward();
    }

    private void resolveAgreed() {
        if (this.layers[0] != null && this.layers[this.layerCount + 1] != null) {
            CodewordSpan[] topCells = this.layers[0].getCodewords();
            CodewordSpan[] botCells = this.layers[this.layerCount + 1].getCodewords();

            for(int i = 0; i < topCells.length; ++i) {
                CodewordSpan topCell = topCells[i];
                // Acts only at positions where both outer cells exist and carry equal row numbers.
                // Every inner cell there takes that number, and any cell that still reports not
                // matched is removed from its layer.
                if (topCell != null && botCells[i] != null && topCell.getRowNumber() == botCells[i].getRowNumber()) {
                    for(int layerIndex = 1; layerIndex <= this.layerCount; ++layerIndex) {
                        AttemptResult layer = this.layers[layerIndex];
                        CodewordSpan cell = layer.getCodewords()[i];
                        if (cell != null) {
                            cell.setRowNumber(topCells[i].getRowNumber());
                            if (!cell.isBucketMatched()) {
                                this.layers[layerIndex].getCodewords()[i] = null;
                            }
                        }
                    }
                }
            }

        }
    }

    private int scanForward() {
        AttemptResult stream = this.layers[0];
        int undefinedCells = 0;
        if (stream == null) {
            return 0;
        } else {
            CodewordSpan[] cells = stream.getCodewords();

            for(int cellIndex = 0; cellIndex < cells.length; ++cellIndex) {
                CodewordSpan cell = cells[cellIndex];
                if (cell != null) {
                    int targetValue = cell.getRowNumber();
                    int conflicts = 0;

                    // Walks the inner layers from layer 1 downward and stops early after two
                    // conflicts in a row. Cells still unmatched after accumulate add to the count.
                    for(int layerIndex = 1; layerIndex < this.layerCount + 1 && conflicts < 2; ++layerIndex) {
                        AttemptResult layer = this.layers[layerIndex];
                        CodewordSpan cand = layer.getCodewords()[cellIndex];
                        if (cand != null) {
                            conflicts = accumulate(targetValue, conflicts, cand);
                            if (!cand.isBucketMatched()) {
                                ++undefinedCells;
                            }
                        }
                    }
                }
            }

            return undefinedCells;
        }
    }

    private int scanBackward() {
        AttemptResult botStream = this.layers[this.layerCount + 1];
        int undefinedCells = 0;
        if (botStream == null) {
            return 0;
        } else {
            CodewordSpan[] botCells = botStream.getCodewords();

            for(int i = 0; i < botCells.length; ++i) {
                CodewordSpan cell = botCells[i];
                if (cell != null) {
                    int val = cell.getRowNumber();
                    int conflicts = 0;

                    // Starts at the bottom outer layer itself and walks up to layer 1, with the
                    // same two-conflict stop.
                    for(int layerIndex = this.layerCount + 1; layerIndex > 0 && conflicts < 2; --layerIndex) {
                        AttemptResult layer = this.layers[layerIndex];
                        CodewordSpan candidate = layer.getCodewords()[i];
                        if (candidate != null) {
                            conflicts = accumulate(val, conflicts, candidate);
                            if (!candidate.isBucketMatched()) {
                                ++undefinedCells;
                            }
                        }
                    }
                }
            }

            return undefinedCells;
        }
    }

    AttemptResult[] getLayers() throws ReaderException {
        // Both outer layers are type-checked before any refinement, so a wrong type throws before
        // any cell changes.
        this.verify(this.layers[0]);
        this.verify(this.layers[this.layerCount + 1]);
        // Holds the previous pass's count, starting at 928. The loop ends when a pass reports
        // zero, or no fewer undefined cells than the last pass. Example: counts 10, 6, 6 return
        // after the third pass.
        int layerIndex = 928;

        // Repeat refinement while the number of undefined cells keeps shrinking.
        while(true) {
            int undefinedCells = this.refine();
            if (undefinedCells <= 0 || undefinedCells >= layerIndex) {
                return this.layers;
            }

            layerIndex = undefinedCells;
        }
    }

    AttemptResult getLayer(int layerIndex) {
        return this.layers[layerIndex];
    }

    void setLayer(int layerIndex, AttemptResult stream) {
        this.layers[layerIndex] = stream;
    }

    void setFormatInfo(BoundingBox formatInfo) {
        this.formatInfo = formatInfo;
    }

    /**
     * Gathers up to 14 neighbours: the same position in the previous and next layers, then
     * positions one and two away in the current, previous and next layers. Out-of-range slots stay
     * null, which merge skips, and the first successful merge in array order ends the search.
     */
    private void fixNeighbours(int layerIndex, int cellIndex, CodewordSpan[] loadedCells) {
        CodewordSpan selected = loadedCells[cellIndex];
        // The previous layer is read without a null check, so it must exist.
        CodewordSpan[] left = this.layers[layerIndex - 1].getCodewords();
        // With no next layer, the previous layer stands in, so its cells are offered twice.
        CodewordSpan[] topActive = this.layers[layerIndex + 1] != null ? this.layers[layerIndex + 1].getCodewords() : left;
        CodewordSpan[] rightActive = new CodewordSpan[14];
        rightActive[2] = left[cellIndex];
        rightActive[3] = topActive[cellIndex];
        if (cellIndex > 0) {
            int leftIdx = cellIndex - 1;
            rightActive[0] = loadedCells[leftIdx];
            rightActive[4] = left[leftIdx];
            rightActive[5] = topActive[leftIdx];
        }

        if (cellIndex > 1) {
            int left2Idx = cellIndex - 2;
            rightActive[8] = loadedCells[left2Idx];
            rightActive[10] = left[left2Idx];
            rightActive[11] = topActive[left2Idx];
        }

        if (cellIndex < loadedCells.length - 1) {
            int rightIdx = cellIndex + 1;
            rightActive[1] = loadedCells[rightIdx];
            rightActive[6] = left[rightIdx];
            rightActive[7] = topActive[rightIdx];
        }

        if (cellIndex < loadedCells.length - 2) {
            int right2Idx = cellIndex + 2;
            rightActive[9] = loadedCells[right2Idx];
            rightActive[12] = left[right2Idx];
            rightActive[13] = topActive[right2Idx];
        }

        for(int i = 0; i < rightActive.length; ++i) {
            CodewordSpan aside = rightActive[i];
            if (merge(selected, aside)) {
                return;
            }
        }

    }

    int getLayerCount() {
        return this.layerCount;
    }

    int getWidth() {
        return this.version.getWidth();
    }

    int getHeight() {
        return this.version.getHeight();
    }

    BoundingBox getFormatInfo() {
        return this.formatInfo;
    }

    @Override
    public String toString() {
        // The row count comes from layer 0, or from the last layer when layer 0 is unset. Missing
        // layers and missing cells print the same placeholder.
        AttemptResult layer0 = this.layers[0];
        if (layer0 == null) {
            layer0 = this.layers[this.layerCount + 1];
        }

        String result;
        Formatter formatter = new Formatter();

        try {
            for(int row = 0; row < layer0.getCodewords().length; ++row) {
                formatter.format(DecryptString.decryptString("b342a40e3e5725152ad32e30c6725563"), row);

                for(int l = 0; l < this.layerCount + 2; ++l) {
                    AttemptResult layer = this.layers[l];
                    String emptyCell = DecryptString.decryptString("5060b1131240f0784ab284f1a2063cec");
                    if (layer == null) {
                        formatter.format(emptyCell);
                    } else {
                        CodewordSpan cell = layer.getCodewords()[row];
                        if (cell == null) {
                            formatter.format(emptyCell);
                        } else {
                            formatter.format(DecryptString.decryptString("71ef6730c3094d0510b82bef39d3dca7"), cell.getRowNumber(), cell.getY());
                        }
                    }
                }

                formatter.format(DecryptString.decryptString("086d7b96ed151e4c297ca3ea599106ad"));
            }

            result = formatter.toString();
        } catch (Throwable error) {
            try {
                // On failure the Formatter is closed too, with any close error attached as
                // suppressed, so the original error is rethrown.
                formatter.close();
            } catch (Throwable suppressed) {
                error.addSuppressed(suppressed);
            }

            throw error;
        }

        formatter.close();
        return result;
    }
}

/*
 * Locates start and stop guard patterns in a binarized matrix and reports the corners of each
 * symbol found as an array of eight points. decode runs detect on the matrix and, if nothing is
 * found, runs it again on a cloned, flipped matrix, recording that in the static tryHarder flag.
 * detect calls findVertices repeatedly, and findVertices searches first for the start pattern and
 * then for the stop pattern via findRowsWithPattern. findRowsWithPattern finds the first and last
 * rows of each pattern with findGuardPattern, which scores candidate runs with
 * patternMatchVariance.
 */
package com.huawei.hms.scankit.decode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FinderDetector {
    /**
     * Map the four points from findRowsWithPattern (first-row start, first-row end, last-row
     * start, last-row end) into the eight-slot vertex array. For example, the start pattern's
     * first-row end goes to slot 4 and the stop pattern's last-row end to slot 3.
     */
    private static final int[] START_INDEXES = new int[]{0, 4, 1, 5};
    private static final int[] STOP_INDEXES = new int[]{6, 2, 7, 3};
    /**
     * Relative bar widths, starting with a set run, because findGuardPattern is always called with
     * whiteFirst false.
     */
    private static final int[] START_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] STOP_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
    /**
     * Static, so it is shared by every caller; it is true only when the last decode had to search
     * the flipped matrix.
     */
    private static boolean tryHarder = false;

    /**
     * Returns the average per-pixel deviation from the pattern, or infinity when a single bar is
     * too far off. For example, counters {17,2,2,2,2,2,2,5} against START_PATTERN give a unit of
     * 34/17 = 2, deviations of 1 on the first and last bars only, and 2/34 ≈ 0.059.
     */
    private static float patternMatchVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int length = counters.length;
        int patternLength = 0;
        int total = 0;
        for (int i = 0; i < length; ++i) {
            total += counters[i];
            patternLength += pattern[i];
        }
        // A run with fewer pixels than the pattern has modules cannot be scaled and is rejected.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (float)total / (float)patternLength;
        // The per-bar limit is given in modules and is converted to pixels here; with a unit of 2
        // and a limit of 0.8, any bar more than 1.6 pixels off fails.
        maxIndividualVariance *= unitBarWidth;
        float totalVariance = 0.0f;
        for (int i = 0; i < length; ++i) {
            float variance;
            int counter = counters[i];
            float scaledPattern = (float)pattern[i] * unitBarWidth;
            float counterValue = counter;
            if (counterValue > scaledPattern) {
                variance = counterValue - scaledPattern;
                if (variance > maxIndividualVariance) {
                    return Float.POSITIVE_INFINITY;
                }
            } else {
                variance = scaledPattern - counterValue;
                if (variance > maxIndividualVariance) {
                    return Float.POSITIVE_INFINITY;
                }
            }
            totalVariance += variance;
        }
        return totalVariance / (float)total;
    }

    public static boolean isTryHarder() {
        return tryHarder;
    }

    public static DetectionResult decode(LuminanceSource source, Map<DecodeHintType, ?> hints, boolean multiple) throws ReaderException {
        BitMatrix bitMatrix = source.getMatrix();
        // Reset first, so a result from an earlier call does not leak into this one.
        setTryHarder(false);
        List<ClientOptions[]> list = FinderDetector.detect(multiple, bitMatrix);
        if (list.isEmpty()) {
            // Only when the plain search finds nothing is a cloned, flipped matrix searched; the
            // returned DetectionResult carries whichever matrix the points belong to.
            bitMatrix = bitMatrix.clone();
            bitMatrix.flip();
            list = FinderDetector.detect(multiple, bitMatrix);
            // Set after the second search whether or not it found anything.
            setTryHarder(true);
        }
        return new DetectionResult(bitMatrix, list);
    }

    // Scans the matrix for barcodes; continues after each hit when multiple results are wanted
    private static List<ClientOptions[]> detect(boolean multiple, BitMatrix bitMatrix) {
        ArrayList<ClientOptions[]> arrayList = new ArrayList<ClientOptions[]>();
        // The scan position moves forward along a row after each hit; foundInRow records whether
        // the current row band yielded anything.
        int row = 0;
        int column = 0;
        boolean foundInRow = false;
        while (row < bitMatrix.getHeight()) {
            ClientOptions[] vertices = FinderDetector.findVertices(bitMatrix, row, column);
            if (vertices[0] == null && vertices[3] == null) {
                // A miss on a band that found nothing ends the scan.
                if (!foundInRow) break;
                foundInRow = false;
                column = 0;
                // After a band with hits, scanning restarts at column 0 below the lowest last row
                // (slot 1 or 3) of all results so far, plus 5.
                for (ClientOptions[] found : arrayList) {
                    ClientOptions scanPoint = found[1];
                    if (scanPoint != null) {
                        row = (int)Math.max(row, scanPoint.getY());
                    }
                    if ((scanPoint = found[3]) == null) continue;
                    row = Math.max(row, (int)scanPoint.getY());
                }
                row += 5;
                continue;
            }
            arrayList.add(vertices);
            // With multiple false, the first hit is returned at once.
            if (!multiple) {
                return arrayList;
            }
            // The next search starts at the stop pattern's first-row end, or at the start
            // pattern's first-row end if no stop pattern was found.
            if (vertices[2] != null) {
                column = (int)vertices[2].getX();
                row = (int)vertices[2].getY();
            } else {
                column = (int)vertices[4].getX();
                row = (int)vertices[4].getY();
            }
            foundInRow = true;
        }
        return arrayList;
    }

    public static void setTryHarder(boolean value) {
        tryHarder = value;
    }

    private static void copyToResult(ClientOptions[] result, ClientOptions[] found, int[] destinationIndexes) {
        for (int i = 0; i < destinationIndexes.length; ++i) {
            result[destinationIndexes[i]] = found[i];
        }
    }

    // Returns the start and end column of the pattern in the given row, or null
    private static int[] findGuardPattern(BitMatrix bitMatrix, int column, int row, int width, boolean whiteFirst, int[] pattern, int[] counters) {
        // counters is shared between calls, so it is cleared before each scan.
        Arrays.fill(counters, 0, counters.length, 0);
        int steps = 0;
        // Steps left by at most 3 set pixels so that a run beginning just before column is counted
        // from its real start.
        while (bitMatrix.get(column, row) && column > 0 && steps++ < 3) {
            --column;
        }
        int x;
        int patternStart = x = column;
        boolean isWhite = whiteFirst;
        int counterPosition = 0;
        while (x < width) {
            // Extends the current bar while the pixel colour is unchanged; a change of colour
            // closes the bar.
            if (bitMatrix.get(x, row) != isWhite) {
                ++counters[counterPosition];
            } else {
                if (counterPosition == pattern.length - 1) {
                    // With all bars filled, the window is tested; if it fails, it slides forward
                    // by one set/unset pair.
                    if (FinderDetector.patternMatchVariance(counters, pattern, 0.8f) < 0.42f) {
                        return new int[]{patternStart, x};
                    }
                    // Drops the first two bars, moves patternStart past them and shifts the
                    // remaining counts down, so counterPosition again points at the last filled
                    // bar.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    --counterPosition;
                } else {
                    ++counterPosition;
                }
                // The pixel that closed the previous bar is the first pixel of the new one.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            ++x;
        }
        // At the row's end, the window must be full and must still match; its end column is then
        // the last pixel, x - 1.
        if (counterPosition != pattern.length - 1) return null;
        if (!(FinderDetector.patternMatchVariance(counters, pattern, 0.8f) < 0.42f)) return null;
        return new int[]{patternStart, x - 1};
    }

    private static ClientOptions[] findVertices(BitMatrix bitMatrix, int startRow, int startColumn) {
        int rowLimit = bitMatrix.getHeight();
        int columnLimit = bitMatrix.getWidth();
        ClientOptions[] result = new ClientOptions[8];
        ClientOptions[] found = FinderDetector.findRowsWithPattern(bitMatrix, rowLimit, columnLimit, startRow, startColumn, START_PATTERN);
        FinderDetector.copyToResult(result, found, START_INDEXES);
        // The stop pattern search starts from the start pattern's first-row end, when there is
        // one.
        if (result[4] != null) {
            startColumn = (int)result[4].getX();
            startRow = (int)result[4].getY();
        }
        found = FinderDetector.findRowsWithPattern(bitMatrix, rowLimit, columnLimit, startRow, startColumn, STOP_PATTERN);
        FinderDetector.copyToResult(result, found, STOP_INDEXES);
        return result;
    }

    // Finds the first and last rows containing the pattern; all entries are null if the span is shorter than 10 rows
    private static ClientOptions[] findRowsWithPattern(BitMatrix bitMatrix, int rowLimit, int columnLimit, int startRow, int startColumn, int[] pattern) {
        boolean found;
        ClientOptions[] result = new ClientOptions[4];
        int[] counters = new int[pattern.length];
        // Probes every fifth row until a match is found, then walks up one row at a time to the
        // first row that still matches.
        int row = startRow;
        while (true) {
            if (row >= rowLimit) {
                found = false;
                break;
            }
            int[] loc = FinderDetector.findGuardPattern(bitMatrix, startColumn, row, columnLimit, false, pattern, counters);
            if (loc != null) {
                while (row > 0) {
                    int[] previous = FinderDetector.findGuardPattern(bitMatrix, startColumn, row - 1, columnLimit, false, pattern, counters);
                    if (previous == null) break;
                    loc = previous;
                    --row;
                }
                found = true;
                result[0] = new ClientOptions(loc[0], (float)row);
                result[1] = new ClientOptions(loc[1], (float)row);
                break;
            }
            row += 5;
        }
        int stopRow = row + 1;
        if (found) {
            // Downward, a row counts only if both ends lie within 5 pixels of the previous match,
            // and up to 26 consecutive misses are tolerated.
            int[] previousRowLoc = new int[]{(int)result[0].getX(), (int)result[1].getX()};
            int skippedRowCount = 0;
            for (; stopRow < rowLimit; stopRow++) {
                int[] loc = FinderDetector.findGuardPattern(bitMatrix, previousRowLoc[0], stopRow, columnLimit, false, pattern, counters);
                if (loc != null && Math.abs(previousRowLoc[0] - loc[0]) < 5 && Math.abs(previousRowLoc[1] - loc[1]) < 5) {
                    previousRowLoc = loc;
                    skippedRowCount = 0;
                } else {
                    if (skippedRowCount > 25) break;
                    skippedRowCount++;
                }
            }
            // Steps back over the trailing misses to the last matching row. For example, a last
            // match at 100 followed by 27 misses breaks at 127, and 127 - 27 = 100.
            stopRow -= skippedRowCount + 1;
            result[2] = new ClientOptions(previousRowLoc[0], (float)stopRow);
            result[3] = new ClientOptions(previousRowLoc[1], (float)stopRow);
        }
        // When nothing was found, stopRow - row is 1, so this also clears the result; a span of
        // fewer than 10 rows is discarded in the same way.
        if (stopRow - row < 10) {
            Arrays.fill(result, null);
        }
        return result;
    }

}

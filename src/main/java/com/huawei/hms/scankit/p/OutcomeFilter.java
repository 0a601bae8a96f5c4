package com.huawei.hms.scankit.p;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorting out the pipeline's answers.
 */
public final class OutcomeFilter {
    private OutcomeFilter() {
    }

    /**
     * The answers in order, less each code read again (same format and text as an earlier one),
     * as happens where tiles and regions overlap.
     */
    public static List<ScanOutcome> dropRepeats(List<ScanOutcome> results) {
        List<ScanOutcome> kept = new ArrayList<>();
        for (ScanOutcome result : results) {
            boolean repeated = false;
            for (ScanOutcome earlier : kept) {
                repeated |= result.getResult() != null && earlier.getResult() != null && result.getResult().getFormat() == earlier.getResult().getFormat()
                        && String.valueOf(result.getResult().getText()).equals(String.valueOf(earlier.getResult().getText()));
            }
            if (!repeated) {
                kept.add(result);
            }
        }
        return kept;
    }

    /** How much of the smaller region the two share, 0 to 1; 0 when either is missing or empty. */
    public static float overlap(CodeRegion first, CodeRegion second) {
        if (first == null || second == null) {
            return 0.0F;
        }
        float width = Math.min(first.getX() + first.getWidth(), second.getX() + second.getWidth()) - Math.max(first.getX(), second.getX());
        float height = Math.min(first.getY() + first.getHeight(), second.getY() + second.getHeight()) - Math.max(first.getY(), second.getY());
        float smaller = Math.min(first.getWidth() * first.getHeight(), second.getWidth() * second.getHeight());
        if (width <= 0.0F || height <= 0.0F || smaller <= 0.0F) {
            return 0.0F;
        }
        return width * height / smaller;
    }
}

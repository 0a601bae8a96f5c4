package com.huawei.hms.scankit.p;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorting out the pipeline's answers.
 */
public final class v7_2 {
    private v7_2() {
    }

    /**
     * The answers in order, less each code read again (same format and text as an earlier one),
     * as happens where tiles and regions overlap.
     */
    public static List<s6_2> a(List<s6_2> results) {
        List<s6_2> kept = new ArrayList<>();
        for (s6_2 result : results) {
            boolean repeated = false;
            for (s6_2 earlier : kept) {
                repeated |= result.k() != null && earlier.k() != null && result.k().getFormat() == earlier.k().getFormat()
                        && String.valueOf(result.k().getText()).equals(String.valueOf(earlier.k().getText()));
            }
            if (!repeated) {
                kept.add(result);
            }
        }
        return kept;
    }

    /** How much of the smaller region the two share, 0 to 1; 0 when either is missing or empty. */
    public static float a(CodeRegion first, CodeRegion second) {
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

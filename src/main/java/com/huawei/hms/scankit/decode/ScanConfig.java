package com.huawei.hms.scankit.decode;

import java.util.Stack;

/**
 * State the readers share across frames: counters, the last QR detection state, flags for special
 * sizes and the size divisors still to try.
 */
public final class ScanConfig {
    public static int frameCount;
    public static int decodeCount;
    public static int detectionState;
    public static boolean[] resultFlags = new boolean[2];
    public static Stack<Integer> sizeDivisors = new Stack<>();

    private ScanConfig() {
    }
}

package com.huawei.hms.scankit.p;

/**
 * Scan state shared by the pipeline (m1_2) and the engine (n1_2).
 * <ul>
 * <li>a: rely on the model's regions, so that whole-image scans of the other code groups are
 * skipped when it finds none (m1_2.a(boolean) sets it). Off, since the app ships no model.</li>
 * <li>b: the model tells only two region types (1 for one-dimensional codes, 2 for the rest).</li>
 * <li>c: no model at all: no score limit, and no zoom or hint decisions.</li>
 * <li>d, e: the last turned image was too bright or too dark (set by m1_2).</li>
 * <li>g: zoom mode: a code found small asks for zoom instead of its result.</li>
 * <li>k: frames left in the current scan; each frame counts it down to 0.</li>
 * <li>q: the score a model region needs.</li>
 * <li>y: the box (left, top, right, bottom) around the last regions reported.</li>
 * </ul>
 */
public final class r3_2 {
    public static boolean a = false;
    public static boolean b = false;
    public static boolean c = false;
    public static boolean d = false;
    public static boolean e = false;
    public static boolean g = false;
    public static int k = 0;
    public static float q = 0.5F;
    public static float[] y = new float[4];
    /** The width and height of the image or tile the model works on. */
    static int width;
    static int height;

    private r3_2() {
    }

    /** Takes the size of the image or tile that the next detection works on. */
    public static void a(DecodeRequest params) {
        width = params.width;
        height = params.height;
    }

    /** Starts a scan of the given number of frames. */
    public static void a(int frames) {
        k = frames;
    }
}

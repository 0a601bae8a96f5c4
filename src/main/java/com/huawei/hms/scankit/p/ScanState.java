package com.huawei.hms.scankit.p;

/**
 * Scan state shared by the pipeline (ScanPipeline) and the engine (ScanEngine).
 * <ul>
 * <li>useModelRegions: rely on the model's regions, so that whole-image scans of the other code
 * groups are skipped when it finds none (ScanPipeline.setUseModelRegions(boolean) sets it). Off,
 * since the app ships no model.</li>
 * <li>twoRegionTypes: the model tells only two region types (1 for one-dimensional codes, 2 for the
 * rest).</li>
 * <li>noModel: no model at all: no score limit, and no zoom or hint decisions.</li>
 * <li>tooBright, tooDark: the last turned image was too bright or too dark (set by ScanPipeline).</li>
 * <li>zoomMode: a code found small asks for zoom instead of its result.</li>
 * <li>framesLeft: frames left in the current scan; each frame counts it down to 0.</li>
 * <li>minScore: the score a model region needs.</li>
 * <li>regionsBox: the box (left, top, right, bottom) around the last regions reported.</li>
 * </ul>
 */
public final class ScanState {
    public static boolean useModelRegions = false;
    public static boolean twoRegionTypes = false;
    public static boolean noModel = false;
    public static boolean tooBright = false;
    public static boolean tooDark = false;
    public static boolean zoomMode = false;
    public static int framesLeft = 0;
    public static float minScore = 0.5F;
    public static float[] regionsBox = new float[4];
    /** The width and height of the image or tile the model works on. */
    static int width;
    static int height;

    private ScanState() {
    }

    /** Takes the size of the image or tile that the next detection works on. */
    public static void setSize(DecodeRequest params) {
        width = params.width;
        height = params.height;
    }

    /** Starts a scan of the given number of frames. */
    public static void startFrames(int frames) {
        framesLeft = frames;
    }
}

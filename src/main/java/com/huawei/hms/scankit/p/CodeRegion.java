package com.huawei.hms.scankit.p;

/**
 * A region where the model sees a code: its box (x, y, width, height), its code type (1 QR,
 * 2 Aztec, 3 Data Matrix, 4 PDF417, 5 one-dimensional, 6 WX, 7 multi-functional) and its score,
 * then the model's four further values (kept as given). Regions sort best score first.
 */
public class CodeRegion implements Comparable<CodeRegion> {
    private final boolean detected;
    private float x;
    private float y;
    private final float width;
    private final float height;
    private final float type;
    private final float score;
    private final float[] extra;

    public CodeRegion(boolean detected, float x, float y, float width, float height, float type, float score, float extra1,
            float extra2, float extra3, float extra4) {
        this.detected = detected;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.type = type;
        this.score = score;
        this.extra = new float[] {extra1, extra2, extra3, extra4};
    }

    /** Moves the region by (dx, dy), from a tile's coordinates into the image's. */
    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getType() {
        return type;
    }

    public float getScore() {
        return score;
    }

    @Override
    public int compareTo(CodeRegion other) {
        return Float.compare(other.score, score);
    }
}

package com.huawei.hms.scankit.p;

/**
 * A region found near a tile edge (a) and that edge's position in the image (b); they sort by edge.
 */
public class c6_2 implements Comparable<c6_2> {
    public final i2_2 a;
    public final int b;

    public c6_2(i2_2 region, int edge) {
        this.a = region;
        this.b = edge;
    }

    @Override
    public int compareTo(c6_2 other) {
        return Integer.compare(b, other.b);
    }
}

package com.huawei.hms.scankit.p;

/**
 * A region found near a tile edge and that edge's position in the image; they sort by edge.
 */
public class EdgeRegion implements Comparable<EdgeRegion> {
    public final CodeRegion region;
    public final int edge;

    public EdgeRegion(CodeRegion region, int edge) {
        this.region = region;
        this.edge = edge;
    }

    @Override
    public int compareTo(EdgeRegion other) {
        return Integer.compare(edge, other.edge);
    }
}

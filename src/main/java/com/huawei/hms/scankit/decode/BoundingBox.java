package com.huawei.hms.scankit.decode;

/**
 * The image rows a located PDF417 symbol spans, from its top corners down to its bottom corners.
 * A side whose guard pattern was not found (null corners) leaves the other side to decide.
 */
final class BoundingBox {
    private final int minY;
    private final int maxY;

    BoundingBox(ClientOptions topLeft, ClientOptions bottomLeft, ClientOptions topRight, ClientOptions bottomRight) {
        boolean left = topLeft != null && bottomLeft != null;
        boolean right = topRight != null && bottomRight != null;
        if (!left && !right) {
            throw new IllegalArgumentException();
        }
        float top = left ? topLeft.getY() : topRight.getY();
        float bottom = left ? bottomLeft.getY() : bottomRight.getY();
        if (left && right) {
            top = Math.min(top, topRight.getY());
            bottom = Math.max(bottom, bottomRight.getY());
        }
        minY = (int) top;
        maxY = (int) bottom;
    }

    BoundingBox(BoundingBox other) {
        minY = other.minY;
        maxY = other.maxY;
    }

    int getMinY() {
        return minY;
    }

    int getMaxY() {
        return maxY;
    }
}

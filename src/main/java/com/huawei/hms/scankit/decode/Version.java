package com.huawei.hms.scankit.decode;

/**
 * The size of a PDF417 symbol as its row indicators give it: the data columns (layers) between
 * the two indicator columns, the codewords a row (width, indicators included) and the rows.
 */
final class Version {
    private final int layerCount;
    private final int width;
    private final int height;

    Version(int layerCount, int height) {
        this.layerCount = layerCount;
        this.width = layerCount + 2;
        this.height = height;
    }

    int getLayerCount() {
        return layerCount;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}

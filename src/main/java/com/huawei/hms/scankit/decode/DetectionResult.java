package com.huawei.hms.scankit.decode;

import java.util.Collections;
import java.util.List;

/**
 * What a detector found: the bits it read (a sampled module grid, or the image itself for a
 * located symbol) and the points of the symbol in the image.
 */
public final class DetectionResult {
    private final BitMatrix bits;
    private final ClientOptions[] points;
    private final ClientOptions[] cornerPoints;
    private final int state;
    private final List<ClientOptions[]> symbols;

    /** Symbols located in the image bits, eight vertices each (see FinderDetector). */
    public DetectionResult(BitMatrix bits, List<ClientOptions[]> symbols) {
        this(bits, symbols.isEmpty() ? new ClientOptions[0] : symbols.get(0), null, symbols.size(), symbols);
    }

    DetectionResult(BitMatrix bits, ClientOptions[] points, ClientOptions[] cornerPoints, int state) {
        this(bits, points, cornerPoints, state, Collections.singletonList(points));
    }

    private DetectionResult(BitMatrix bits, ClientOptions[] points, ClientOptions[] cornerPoints, int state,
            List<ClientOptions[]> symbols) {
        this.bits = bits;
        this.points = points;
        this.cornerPoints = cornerPoints;
        this.state = state;
        this.symbols = symbols;
    }

    public BitMatrix getBits() {
        return bits;
    }

    /** The points of the (first) symbol. */
    public ClientOptions[] getPoints() {
        return points;
    }

    /** The four corners of the symbol, clockwise from top left, when the detector knows them. */
    public ClientOptions[] getCornerPoints() {
        return cornerPoints;
    }

    /** How many points the detector fixed the symbol by, or how many symbols it located. */
    public int getState() {
        return state;
    }

    public List<ClientOptions[]> getSymbols() {
        return symbols;
    }
}

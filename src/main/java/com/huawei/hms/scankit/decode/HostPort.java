package com.huawei.hms.scankit.decode;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;

import java.util.Map;

/**
 * The detector of the kit's multi-functional code: a QR-coded symbol of version 1 to 6, framed by
 * its three finder patterns and, where the symbol has one, a fourth mark at its bottom right.
 * estimateModules fixes the symbol it works on; detectAt then samples its grid for one version.
 */
public final class HostPort {
    private final BitMatrix image;
    private ClientOptions bottomLeft;
    private ClientOptions topLeft;
    private ClientOptions topRight;
    private ClientOptions fourth;

    public HostPort(BitMatrix image) {
        this.image = image;
    }

    public ClientOptions[] findPatterns(Map<DecodeHintType, ?> hints) {
        return new FinderPatternFinder(image).findPatterns(hints);
    }

    /**
     * Takes the ordered finders (bottom-left, top-left, top-right) and the fourth mark or null, and
     * answers the version their distance in modules gives: 17 + 4 * version modules a side, the
     * finder centres 7 modules less apart.
     */
    public int estimateModules(ClientOptions[] finders, ClientOptions fourth) throws ReaderException {
        bottomLeft = finders[0];
        topLeft = finders[1];
        topRight = finders[2];
        this.fourth = fourth;
        float module = (finders[0].getEstimatedModuleSize() + finders[1].getEstimatedModuleSize()
                + finders[2].getEstimatedModuleSize()) / 3.0F;
        if (module <= 0.0F) {
            throw ReaderException.getInstance();
        }
        float side = (ClientOptions.distance(topLeft, topRight) + ClientOptions.distance(topLeft, bottomLeft)) / 2.0F;
        return Math.round((side / module + 7 - 17) / 4.0F);
    }

    /**
     * The grid of a symbol of the given version, sampled through the finder centres and the
     * fourth mark (or the corner that completes the parallelogram), with the finders (and the
     * fourth mark) as its points.
     */
    public DetectionResult detectAt(int version) throws ReaderException {
        if (topLeft == null || version < 1) {
            throw ReaderException.getInstance();
        }
        int dimension = 17 + 4 * version;
        float far = dimension - 3.5F;
        ClientOptions bottomRight = fourth != null ? fourth : new ClientOptions(
                topRight.getX() + bottomLeft.getX() - topLeft.getX(), topRight.getY() + bottomLeft.getY() - topLeft.getY());
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
                3.5F, 3.5F, far, 3.5F, far, far, 3.5F, far,
                topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(),
                bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY());
        com.google.zxing.common.BitMatrix grid;
        try {
            grid = GridSampler.getInstance().sampleGrid(image.bits, dimension, dimension, transform);
        } catch (NotFoundException e) {
            throw ReaderException.getInstance();
        }
        ClientOptions[] points = fourth != null
                ? new ClientOptions[] {bottomLeft, topLeft, topRight, fourth}
                : new ClientOptions[] {bottomLeft, topLeft, topRight};
        return new DetectionResult(new BitMatrix(grid), points,
                FinderPatternDetector.corners(topLeft, topRight, bottomLeft, dimension), points.length);
    }
}

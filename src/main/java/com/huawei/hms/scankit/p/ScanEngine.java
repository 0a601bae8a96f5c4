package com.huawei.hms.scankit.p;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;
import com.huawei.hms.scankit.decode.ClientOptions;
import com.huawei.hms.scankit.decode.DecodeHintType;
import com.huawei.hms.scankit.decode.DetectionResult;
import com.huawei.hms.scankit.decode.Dimensions;
import com.huawei.hms.scankit.decode.FinderDetector;
import com.huawei.hms.scankit.decode.LuminanceSource;
import com.huawei.hms.scankit.decode.PatternDecoder;
import com.huawei.hms.scankit.decode.QRCodeDecoder;
import com.huawei.hms.scankit.decode.QrCodeReader;
import com.huawei.hms.scankit.decode.ReaderException;
import com.huawei.hms.scankit.decode.ScanResult2;
import com.huawei.hms.scankit.decode.UPCAReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The engine over one image: the model's regions, and the readers of each code group run in a
 * region (with a margin around it) or over the whole image. It keeps the last code a read found,
 * read or not, for the zoom decisions.
 */
public class ScanEngine {
    /** The part of the frame's shorter side that a code's larger side should take to read well. */
    private static final float TARGET = 0.4F;
    /** A code whose larger side takes less of the frame's shorter side than this is too small. */
    private static final float SMALL = 0.2F;
    /** The margin read around a region, as a part of its size. */
    private static final float MARGIN = 0.25F;
    private static final int MIN_SIZE = 16;

    private final Dimensions source;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    public final State lastFound = new State();
    /** The region read last (null for the whole image) and its image, binarised once for its groups. */
    private CodeRegion point;
    private LuminanceSource pointImage;
    private int pointLeft;
    private int pointTop;

    public ScanEngine(Dimensions source) {
        this.source = source;
    }

    /** The model's regions with at least the given score, best first. */
    public List<CodeRegion> findRegions(int mode, float threshold) {
        List<CodeRegion> regions = new ArrayList<>();
        for (float[] row : ModelDetector.detect(source.getMatrix(), ScanState.width, ScanState.height, mode)) {
            if (row[5] >= threshold) {
                regions.add(new CodeRegion(true, row[0], row[1], row[2], row[3], row[4], row[5], row[6], row[7], row[8],
                        row[9]));
            }
        }
        Collections.sort(regions);
        return regions;
    }

    /** Takes the region the next reads are about. */
    public void setRegion(CodeRegion point) {
        this.point = point;
        this.pointImage = null;
    }

    /** One-dimensional codes. */
    public ScanOutcome readOneDimensional(List<BarcodeFormat> formats, CodeRegion region) {
        return read(formats, region);
    }

    /** Data Matrix and Aztec codes. */
    public ScanOutcome readDataMatrixAztec(List<BarcodeFormat> formats, CodeRegion region) {
        return read(formats, region);
    }

    /** Multi-functional codes. */
    public ScanOutcome readMultiFunctional(List<BarcodeFormat> formats, CodeRegion region) {
        return read(formats, region);
    }

    /** PDF417 codes. */
    public ScanOutcome readPdf417(List<BarcodeFormat> formats, CodeRegion region) {
        return read(formats, region);
    }

    /** QR codes in a region, or in the whole image before any region is looked for. */
    public ScanOutcome readQr(List<BarcodeFormat> formats, CodeRegion region) {
        return read(formats, region);
    }

    /** QR codes in the whole image, in a scan for all codes. */
    public ScanOutcome readQrWhole(List<BarcodeFormat> formats, CodeRegion region) {
        return read(formats, region);
    }

    /** QR codes in the whole image, when no region gave a code. */
    public ScanOutcome readQrFallback(List<BarcodeFormat> formats, CodeRegion region) {
        return read(formats, region);
    }

    /** WX codes. */
    public ScanOutcome readWx(List<BarcodeFormat> formats, CodeRegion region) {
        return read(formats, region);
    }

    /** Whether the last code found could not be read and is small enough that zoom would help. */
    public boolean zoomWouldHelp() {
        return lastFound.box != null && !lastFound.read && small(lastFound.box);
    }

    /** The zoom that brings the last code's width to its share of the frame; 0 without one. */
    public float widthZoom() {
        return lastFound.box == null ? 0.0F : TARGET * source.getWidth() / Math.max(1.0F, lastFound.box.getWidth());
    }

    /** The zoom that brings the last code's height to its share of the frame; 0 without one. */
    public float heightZoom() {
        return lastFound.box == null ? 0.0F : TARGET * source.getHeight() / Math.max(1.0F, lastFound.box.getHeight());
    }

    /** The zoom that brings the last code to its share of the frame on both sides; 0 without one. */
    public float fitZoom() {
        return Math.min(widthZoom(), heightZoom());
    }

    /** Whether the best region is too small to read. */
    public boolean bestTooSmall(List<CodeRegion> points) {
        return !points.isEmpty() && small(points.get(0));
    }

    /** Whether every region is too small to read. */
    public boolean allTooSmall(List<CodeRegion> points) {
        for (CodeRegion region : points) {
            if (!small(region)) {
                return false;
            }
        }
        return !points.isEmpty();
    }

    /** The region of the last code found, read or not; null when none was. */
    public CodeRegion lastBox() {
        return lastFound.box;
    }

    /** The shorter side of a region in pixels; 0 for none. */
    public float shorterSide(CodeRegion region) {
        return region == null ? 0.0F : Math.min(region.getWidth(), region.getHeight());
    }

    /** Where the best region is, for a frame where no code was read; null without regions. */
    public static ScanOutcome bestRegion(List<CodeRegion> points, ScanEngine reader) {
        if (points.isEmpty()) {
            return null;
        }
        ScanOutcome result = new ScanOutcome(1.0F);
        result.setRegion(points.get(0));
        return result;
    }

    /** A light hint (kind -2) when the frame is too dark or too bright to read; else null. */
    public static ScanOutcome lightHint(ScanEngine reader) {
        byte[] pixels = reader.source.getMatrix();
        long sum = 0;
        int count = 0;
        for (int index = 0; index < pixels.length; index += 8) {
            sum += pixels[index] & 0xFF;
            count++;
        }
        float mean = count == 0 ? 128.0F : (float) sum / count;
        if (mean >= 25.0F && mean <= 215.0F) {
            return null;
        }
        ScanOutcome hint = new ScanOutcome(1.0F);
        hint.setKind(-2);
        return hint;
    }

    /**
     * Whether to report where the regions are: there are regions and no zoom is asked for. The box
     * around them goes to ScanState.regionsBox.
     */
    public static boolean reportRegions(List<CodeRegion> points, boolean zoom) {
        if (points.isEmpty() || zoom) {
            return false;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (CodeRegion region : points) {
            left = Math.min(left, region.getX());
            top = Math.min(top, region.getY());
            right = Math.max(right, region.getX() + region.getWidth());
            bottom = Math.max(bottom, region.getY() + region.getHeight());
        }
        ScanState.regionsBox = new float[] {left, top, right, bottom};
        return true;
    }

    /** Whether a code found lies in the region it was looked for in. */
    public static boolean foundInRegion(CodeRegion found, CodeRegion point) {
        return found != null && point != null && OutcomeFilter.overlap(found, point) > 0.0F;
    }

    private boolean small(CodeRegion region) {
        return Math.max(region.getWidth(), region.getHeight()) < SMALL * Math.min(source.getWidth(), source.getHeight());
    }

    private ScanOutcome read(List<BarcodeFormat> formats, CodeRegion region) {
        if ((pointImage == null || region != point) && !prepare(region)) {
            return null;
        }
        for (BarcodeFormat format : formats) {
            ScanResult2 found;
            try {
                found = read(format, pointImage);
            } catch (ReaderException e) {
                continue;
            }
            if (found == null || found.getResultPoints() == null) {
                continue;
            }
            found = place(found, pointLeft, pointTop);
            lastFound.box = box(found);
            lastFound.read = found.getText() != null;
            if (lastFound.read) {
                return new ScanOutcome(found, lastFound.box);
            }
        }
        return null;
    }

    /** Binarises the region (with its margin), or the whole image for none; false when too small. */
    private boolean prepare(CodeRegion region) {
        int left = 0;
        int top = 0;
        Dimensions image = source;
        if (region != null) {
            float marginX = region.getWidth() * MARGIN;
            float marginY = region.getHeight() * MARGIN;
            left = clamp(region.getX() - marginX, source.getWidth());
            top = clamp(region.getY() - marginY, source.getHeight());
            int right = clamp(region.getX() + region.getWidth() + marginX, source.getWidth());
            int bottom = clamp(region.getY() + region.getHeight() + marginY, source.getHeight());
            if (right - left < MIN_SIZE || bottom - top < MIN_SIZE) {
                return false;
            }
            image = source.crop(left, top, right - left, bottom - top);
        }
        point = region;
        pointImage = new LuminanceSource(image);
        pointLeft = left;
        pointTop = top;
        return true;
    }

    private ScanResult2 read(BarcodeFormat format, LuminanceSource image) throws ReaderException {
        switch (format) {
            case QR_CODE:
                return new QrCodeReader().decode(image, hints);
            case MULTI_FUNCTIONAL:
                return new PatternDecoder().decode(image, hints);
            case WX:
                return new QRCodeDecoder().decode(image, hints);
            case UPC_A:
                return new UPCAReader().decode(image, hints);
            case PDF_417:
                return readPdf417(image);
            default:
                return readByLibrary(format, image);
        }
    }

    /** The formats the kit has no reader of its own for, read by the barcode library. */
    private static ScanResult2 readByLibrary(BarcodeFormat format, LuminanceSource image) throws ReaderException {
        Map<com.google.zxing.DecodeHintType, Object> formats = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        formats.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS,
                Collections.singletonList(com.google.zxing.BarcodeFormat.valueOf(format.name())));
        Result result;
        try {
            result = new MultiFormatReader().decode(image.getBinaryBitmap(), formats);
        } catch (NotFoundException e) {
            throw ReaderException.getInstance();
        }
        ResultPoint[] found = result.getResultPoints();
        ClientOptions[] points = new ClientOptions[found.length];
        for (int index = 0; index < found.length; index++) {
            points[index] = new ClientOptions(found[index].getX(), found[index].getY());
        }
        return new ScanResult2(result.getText(), result.getRawBytes(), points,
                BarcodeFormat.valueOf(result.getBarcodeFormat().name()));
    }

    /** PDF417: located by FinderDetector, its rows read by the barcode library. */
    private ScanResult2 readPdf417(LuminanceSource image) throws ReaderException {
        DetectionResult located = FinderDetector.decode(image, hints, false);
        com.google.zxing.common.BitMatrix bits;
        try {
            bits = image.getBinaryBitmap().getBlackMatrix();
        } catch (NotFoundException e) {
            throw ReaderException.getInstance();
        }
        if (FinderDetector.isTryHarder()) {
            bits = bits.clone();
            bits.flip();
        }
        for (ClientOptions[] vertices : located.getSymbols()) {
            ResultPoint[] p = new ResultPoint[vertices.length];
            List<ClientOptions> points = new ArrayList<>();
            for (int index = 0; index < vertices.length; index++) {
                if (vertices[index] != null) {
                    p[index] = new ResultPoint(vertices[index].getX(), vertices[index].getY());
                    points.add(vertices[index]);
                }
            }
            try {
                DecoderResult result = PDF417ScanningDecoder.decode(bits, p[4], p[5], p[6], p[7],
                        codewordWidth(p, true), codewordWidth(p, false));
                return new ScanResult2(result.getText(), result.getRawBytes(), points.toArray(new ClientOptions[0]),
                        BarcodeFormat.PDF_417);
            } catch (com.google.zxing.ReaderException e) {
                // try the next symbol
            }
        }
        throw ReaderException.getInstance();
    }

    /**
     * The narrowest (min) or widest codeword in pixels, as the guard patterns measure it: the start
     * pattern is 17 modules wide like a codeword, the stop pattern 18.
     */
    private static int codewordWidth(ResultPoint[] p, boolean min) {
        int[] widths = {width(p[0], p[4], 17), width(p[6], p[2], 18), width(p[1], p[5], 17), width(p[7], p[3], 18)};
        int result = min ? Integer.MAX_VALUE : 0;
        for (int width : widths) {
            if (width >= 0) {
                result = min ? Math.min(result, width) : Math.max(result, width);
            }
        }
        return result;
    }

    private static int width(ResultPoint a, ResultPoint b, int modules) {
        return a == null || b == null ? -1 : (int) Math.abs(a.getX() - b.getX()) * 17 / modules;
    }

    private static int clamp(float value, int limit) {
        return Math.max(0, Math.min(limit, Math.round(value)));
    }

    /** The result moved from the read image's coordinates into the engine's. */
    private static ScanResult2 place(ScanResult2 result, int left, int top) {
        if (left == 0 && top == 0) {
            return result;
        }
        ScanResult2 placed = new ScanResult2(result.getText(), result.getRawBytes(),
                move(result.getResultPoints(), left, top), result.getFormat());
        placed.setCornerPoints(move(result.getCornerPoints(), left, top));
        return placed;
    }

    private static ClientOptions[] move(ClientOptions[] points, int left, int top) {
        if (points == null) {
            return null;
        }
        ClientOptions[] moved = new ClientOptions[points.length];
        for (int index = 0; index < points.length; index++) {
            moved[index] = new ClientOptions(points[index].getX() + left, points[index].getY() + top);
        }
        return moved;
    }

    /** The box around a result's corners, or its points when it has no corners. */
    private static CodeRegion box(ScanResult2 result) {
        ClientOptions[] points = result.getCornerPoints() != null ? result.getCornerPoints() : result.getResultPoints();
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (ClientOptions point : points) {
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        return new CodeRegion(false, left, top, right - left, bottom - top, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }

    /** The last code a read found in the current region: its box, and whether it was read. */
    public static final class State {
        private CodeRegion box;
        private boolean read;

        /** Forgets it, before the next region. */
        public void reset() {
            box = null;
            read = false;
        }
    }
}

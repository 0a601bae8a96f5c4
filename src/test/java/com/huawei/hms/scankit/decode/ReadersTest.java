package com.huawei.hms.scankit.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;
import com.huawei.hms.scankit.p.LuminancePlane;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The kit's readers on images drawn from the writers' matrices. */
public class ReadersTest {
    private static final int QUIET = 4;

    /** The matrix black on white, scale pixels a module, pad pixels of white around it. */
    public static byte[] draw(BitMatrix matrix, int scale, int pad) {
        int width = matrix.getWidth() * scale + 2 * pad;
        byte[] pixels = new byte[width * (matrix.getHeight() * scale + 2 * pad)];
        Arrays.fill(pixels, (byte) 0xFF);
        for (int y = 0; y < matrix.getHeight() * scale; y++) {
            for (int x = 0; x < matrix.getWidth() * scale; x++) {
                if (matrix.get(x / scale, y / scale)) {
                    pixels[(y + pad) * width + x + pad] = 0;
                }
            }
        }
        return pixels;
    }

    static LuminanceSource image(BitMatrix matrix, int scale, int pad) {
        int width = matrix.getWidth() * scale + 2 * pad;
        int height = matrix.getHeight() * scale + 2 * pad;
        return new LuminanceSource(new LuminancePlane(draw(matrix, scale, pad), width, height, 0, 0, width, height, false));
    }

    /** A QR code of text with its modules from (from, from) to the far corner inverted. */
    public static byte[] spoiled(BitMatrix qr, int scale, int from) {
        byte[] pixels = draw(qr, scale, 0);
        int width = qr.getWidth() * scale;
        for (int y = (QUIET + from) * scale; y < width - QUIET * scale; y++) {
            for (int x = (QUIET + from) * scale; x < width - QUIET * scale; x++) {
                pixels[y * width + x] = (byte) ~pixels[y * width + x];
            }
        }
        return pixels;
    }

    private static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, Collections.emptyMap());
    }

    private static LuminanceSource blank() {
        byte[] white = new byte[100 * 100];
        Arrays.fill(white, (byte) 0xFF);
        return new LuminanceSource(new LuminancePlane(white, 100, 100, 0, 0, 100, 100, false));
    }

    @Test
    public void qrReaderReadsACodeAndFramesOneItCannotRead() throws Exception {
        BitMatrix qr = qr("readers");
        ScanResult2 read = new QrCodeReader().decode(image(qr, 4, 0), null);
        assertEquals("readers", read.getText());
        assertEquals(BarcodeFormat.QR_CODE, read.getFormat());
        assertEquals(4, read.getCornerPoints().length);

        int width = qr.getWidth() * 4;
        ScanResult2 seen = new QrCodeReader().decode(
                new LuminanceSource(new LuminancePlane(spoiled(qr, 4, 9), width, width, 0, 0, width, width, false)), null);
        assertNull(seen.getText());
        assertEquals(4, seen.getResultPoints().length);
        assertEquals(QUIET * 4, seen.getResultPoints()[0].getX(), 2.0F);
    }

    @Test
    public void multiFunctionalReadsTheSymbolItsMarksFrameAndNeedsThreeMarks() throws Exception {
        ScanResult2 read = new PatternDecoder().decode(image(qr("multi"), 4, 0), null);
        assertEquals("multi", read.getText());
        assertEquals(BarcodeFormat.MULTI_FUNCTIONAL, read.getFormat());
        try {
            new PatternDecoder().decode(blank(), null);
            fail();
        } catch (ReaderException expected) {
            // no marks: nothing to read, not an index past the marks found
        }
    }

    @Test
    public void wxAnswersItsFixedTextAtThreeMarks() throws Exception {
        ScanResult2 read = new QRCodeDecoder().decode(image(qr("wx"), 4, 0), null);
        assertEquals("61b762d38d2f8bc38049e88fb42e2394", read.getText());
        assertEquals(BarcodeFormat.WX, read.getFormat());
        assertEquals(3, read.getResultPoints().length);
        assertNull(new QRCodeDecoder().decode(blank(), null));
    }

    @Test
    public void pdf417IsLocatedInAnImageWiderThanHigh() throws Exception {
        BitMatrix pdf = new CodeMatrixWriter().encode("readers", BarcodeFormat.PDF_417, 300, 90, Collections.emptyMap());
        assertTrue(pdf.getWidth() > pdf.getHeight() + 20);
        DetectionResult located = FinderDetector.decode(image(pdf, 1, 10), null, false);
        assertEquals(1, located.getSymbols().size());
        ClientOptions[] vertices = located.getSymbols().get(0);
        assertNotNull(vertices[0]);
        assertNotNull(vertices[2]);
        assertTrue(vertices[2].getX() > vertices[0].getX());
        assertTrue(vertices[1].getY() > vertices[0].getY() + 10);
    }

    @Test
    public void upcAIsEan13WithALeadingZero() throws Exception {
        BitMatrix upc = new UPCAWriter().encode("036000291452", BarcodeFormat.UPC_A, 300, 80, Collections.emptyMap());
        ScanResult2 read = new UPCAReader().decode(image(upc, 1, 10), null);
        assertEquals("036000291452", read.getText());
        assertEquals(BarcodeFormat.UPC_A, read.getFormat());
        BitMatrix ean = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 300, 80, Collections.emptyMap());
        assertEquals("4006381333931", new EAN13Reader().decode(image(ean, 1, 10), null).getText());
        try {
            new UPCAReader().decode(image(ean, 1, 10), null);
            fail();
        } catch (ReaderException expected) {
            // an EAN-13 that does not start with 0 is no UPC-A
        }
    }

    @Test
    public void rowIndicatorsNumberTheDataRowsOfTheirBucket() throws Exception {
        BoundingBox box = new BoundingBox(new ClientOptions(0, 10), new ClientOptions(0, 12), new ClientOptions(50, 10),
                new ClientOptions(50, 12));
        LayerAssigner indicators = new LayerAssigner(box);
        for (int row = 0; row < 3; row++) {
            indicators.setCodeword(10 + row, new CodewordSpan(0, 5, row * 3, 4));
        }
        AttemptResult data = new AttemptResult(box);
        CodewordSpan second = new CodewordSpan(10, 20, 3, 700);
        data.setCodeword(11, second);
        ScanGrid grid = new ScanGrid(new Version(1, 3), box);
        grid.setLayer(0, indicators);
        grid.setLayer(1, data);
        grid.getLayers();
        assertEquals(1, indicators.getCodeword(11).getRowNumber());
        assertEquals(1, second.getRowNumber());
    }
}

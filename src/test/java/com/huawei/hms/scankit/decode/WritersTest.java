package com.huawei.hms.scankit.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.decryptstringmanager.DecryptString;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The writers' matrices, the scan-type mapping, the charset guess and the finder-pattern order. */
public class WritersTest {
    private static String read(BitMatrix matrix) throws Exception {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        LuminanceSource source = new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void eachFormatEncodesToAMatrixThatReadsBack() throws Exception {
        BitmapWriter writer = new BitmapWriter();
        for (BarcodeFormat format : List.of(BarcodeFormat.AZTEC, BarcodeFormat.PDF_417, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128)) {
            assertEquals(format.name(), "scan kit", read(writer.encode("scan kit", format, 200, 200, null)));
        }
        assertEquals("036000291452", read(writer.encode("03600029145", BarcodeFormat.l, 200, 60, null)));
    }

    @Test
    public void writersTakeTheirHintsUnderEveryName() throws Exception {
        BitmapWriter writer = new BitmapWriter();
        // PDF417 reads MARGIN as its quiet zone (30 modules a side by default).
        BitMatrix plain = writer.encode("scan kit", BarcodeFormat.PDF_417, 0, 0, null);
        BitMatrix noMargin = writer.encode("scan kit", BarcodeFormat.PDF_417, 0, 0,
                Collections.singletonMap(EncodeHintType.MARGIN, 0));
        assertEquals(plain.getWidth() - 60, noMargin.getWidth());
        // The Data Matrix minimum size (width, height) picks a larger symbol.
        assertEquals(14, writer.encode("scan kit", BarcodeFormat.DATA_MATRIX, 0, 0, null).getWidth());
        Map<EncodeHintType, Object> minimum = Collections.singletonMap(EncodeHintType.d, new SizeLimit(20, 20));
        assertEquals(20, writer.encode("scan kit", BarcodeFormat.DATA_MATRIX, 0, 0, minimum).getWidth());
    }

    @Test
    public void writersRejectFormatsTheyDoNotWrite() throws Exception {
        Object[][] cases = {
            {new BitMatrixWriter(), BarcodeFormat.QR_CODE},
            {new Pdf417Writer(), BarcodeFormat.PDF_417},
            {new CodeMatrixWriter(), BarcodeFormat.DATA_MATRIX},
            {new UPCAWriter(), BarcodeFormat.EAN_13},
            {new Code93Writer(), BarcodeFormat.CODE_128},
            {new BitmapWriter(), BarcodeFormat.MULTI_FUNCTIONAL},
            {new QRCodeWriter(), BarcodeFormat.WX},
        };
        for (Object[] c : cases) {
            try {
                ((Writer2) c[0]).encode("123456", (BarcodeFormat) c[1], 100, 100, null);
                fail(c[0] + " wrote " + c[1]);
            } catch (IllegalArgumentException expected) {
                // rejected
            }
        }
    }

    @Test
    public void scanTypesMapToTheDecoderFormatGroups() {
        int mask = ScanEnvironmentUtil.toCodeMask(HmsScanBase.QRCODE_SCAN_TYPE | HmsScanBase.EAN13_SCAN_TYPE
                | HmsScanBase.PDF417_SCAN_TYPE | HmsScanBase.AZTEC_SCAN_TYPE | HmsScanBase.WX_SCAN_TYPE);
        List<List<BarcodeFormat>> groups = FormatGroups.buildFormatLists(mask);
        assertEquals(List.of(List.of(BarcodeFormat.QR_CODE), List.of(BarcodeFormat.EAN_13),
                List.of(BarcodeFormat.PDF_417), List.of(), List.of(BarcodeFormat.AZTEC), List.of(),
                List.of(BarcodeFormat.WX)), groups);
        // No type at all means the thirteen common formats, without the kit's own two.
        groups = FormatGroups.buildFormatLists(ScanEnvironmentUtil.toCodeMask(0));
        assertEquals(List.of(1, 9, 1, 1, 1, 0, 0), groups.stream().map(List::size).toList());
    }

    @Test
    public void charsetGuessFollowsTheBytes() {
        String variableLength = DecryptString.decryptString("477eb979140d8ae212174a71437de904");
        String pairs = DecryptString.decryptString("5c903032e4accccf2658e4c239ab6600");
        String singleByte = DecryptString.decryptString("1b20ced5f7dd891963ca7d5063a1d2a4");
        assertEquals(variableLength, CharsetDetector.guessEncoding("naïve ✓".getBytes(StandardCharsets.UTF_8), null));
        assertEquals(pairs, CharsetDetector.guessEncoding("plain".getBytes(StandardCharsets.US_ASCII), null));
        assertEquals(singleByte, CharsetDetector.guessEncoding(new byte[] {'c', 'a', 'f', (byte) 0xE9, '!'}, null));
        assertEquals("given", CharsetDetector.guessEncoding(new byte[] {(byte) 0xE9},
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "given")));
    }

    @Test
    public void finderPatternsAreOrderedBottomLeftTopLeftTopRight() {
        ClientOptions topLeft = new ClientOptions(10, 10);
        ClientOptions topRight = new ClientOptions(110, 10);
        ClientOptions bottomLeft = new ClientOptions(10, 110);
        ClientOptions[][] inputs = {{topRight, bottomLeft, topLeft}, {topLeft, topRight, bottomLeft},
            {bottomLeft, topLeft, topRight}};
        for (ClientOptions[] patterns : inputs) {
            ClientOptions.orderPatterns(patterns);
            assertTrue(java.util.Arrays.toString(patterns), patterns[0].equals(bottomLeft)
                    && patterns[1].equals(topLeft) && patterns[2].equals(topRight));
        }
    }
}

package com.huawei.hms.hmsscankit;

import static com.huawei.hms.ml.scan.HmsScanBase.AZTEC_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.CODABAR_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.CODE128_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.CODE39_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.DATAMATRIX_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.EAN13_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.EAN8_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.ITF14_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.MULTI_FUNCTIONAL_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.QRCODE_SCAN_TYPE;
import static com.huawei.hms.ml.scan.HmsScanBase.UPCCODE_A_SCAN_TYPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The kit's entry for building barcode bitmaps, read back with the barcode library's readers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanUtilTest {
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static String read(Bitmap bitmap) throws Exception {
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels(bitmap));
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, true)).getText();
    }

    private static String lastReport() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BuildBitmapReporter");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private static void assertRejected(int code, String content, int type, int width, int height) {
        try {
            ScanUtil.buildBitmap(content, type, width, height, null);
            fail("built " + type);
        } catch (WriterException expected) {
            assertTrue(lastReport(), lastReport().contains("result=" + code));
        }
    }

    @Test
    public void buildsEachFormatAsABitmapThatReadsBackAndReportsIt() throws Exception {
        Object[][] cases = {
            {QRCODE_SCAN_TYPE, "hello scan", "hello scan"},
            {MULTI_FUNCTIONAL_SCAN_TYPE, "falls back to QR", "falls back to QR"},
            {DATAMATRIX_SCAN_TYPE, "hello scan", "hello scan"},
            {EAN13_SCAN_TYPE, "590123412345", "5901234123457"},
            {EAN8_SCAN_TYPE, "9638507", "96385074"},
            {UPCCODE_A_SCAN_TYPE, "03600029145", "036000291452"},
            {CODE39_SCAN_TYPE, "ABC-123", "ABC-123"},
            {CODE128_SCAN_TYPE, "hello scan", "hello scan"},
            {ITF14_SCAN_TYPE, "12345678", "12345678"},
            {CODABAR_SCAN_TYPE, "A123B", "123"},
        };
        for (Object[] c : cases) {
            Bitmap bitmap = ScanUtil.buildBitmap((String) c[1], (Integer) c[0], 400, 200, null);
            assertEquals(400, bitmap.getWidth());
            assertEquals(200, bitmap.getHeight());
            assertEquals(c[2], read(bitmap));
            assertTrue(lastReport(), lastReport().contains("result=0") && lastReport().contains("bitmapWidth=400"));
        }
    }

    @Test
    public void rejectsBadSizesAndContentWithTheirReportCodes() {
        assertRejected(-1010, "abc", QRCODE_SCAN_TYPE, 0, 100);
        assertRejected(-1010, "abc", QRCODE_SCAN_TYPE, 100, 5121);
        assertRejected(-1011, "", QRCODE_SCAN_TYPE, 100, 100);
        assertRejected(-1012, new String(new char[2954]).replace('\0', '7'), QRCODE_SCAN_TYPE, 100, 100);
        // Content the format cannot hold is an illegal argument.
        assertRejected(-1016, "12ab", EAN13_SCAN_TYPE, 100, 100);
        // The hidden charset name ends Aztec in Charset.forName.
        assertRejected(-1016, "abc", AZTEC_SCAN_TYPE, 100, 100);

        HmsBuildBitmapOption logo = new HmsBuildBitmapOption();
        logo.logoBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        int reports = ShadowLog.getLogsForTag("BuildBitmapReporter").size();
        try {
            ScanUtil.buildBitmap("590123412345", EAN13_SCAN_TYPE, 100, 100, logo);
            fail();
        } catch (WriterException expected) {
            assertEquals(reports, ShadowLog.getLogsForTag("BuildBitmapReporter").size());
        }
    }

    @Test
    public void optionMarginOfOneAndColoursOfMinusOneKeepTheDefaults() throws Exception {
        HmsBuildBitmapOption options = new HmsBuildBitmapOption();
        // EAN-8 takes 67 modules; at a requested width of 1 the bitmap is the code plus its margin.
        assertEquals(67 + 6, ScanUtil.buildBitmap("9638507", EAN8_SCAN_TYPE, 1, 1, options).getWidth());
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels(ScanUtil.buildBitmap("9638507", EAN8_SCAN_TYPE, 1, 1, options))) {
            colours.add(pixel);
        }
        assertEquals(new HashSet<>(List.of(Color.BLACK, 0xFFFCFCFB)), colours);

        options.margin = 20;
        options.bimapColor = Color.BLUE;
        options.bitmapBackgroundColor = Color.YELLOW;
        Bitmap bitmap = ScanUtil.buildBitmap("9638507", EAN8_SCAN_TYPE, 1, 1, options);
        assertEquals(67 + 20, bitmap.getWidth());
        colours.clear();
        for (int pixel : pixels(bitmap)) {
            colours.add(pixel);
        }
        assertEquals(new HashSet<>(List.of(Color.BLUE, Color.YELLOW)), colours);
    }

    @Test
    public void logoIsPaintedOverTheCentreOfAQrCodeOfTheRequestedSize() throws Exception {
        HmsBuildBitmapOption options = new HmsBuildBitmapOption();
        options.logoBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        options.logoBitmap.eraseColor(Color.RED);

        Bitmap bitmap = ScanUtil.buildBitmap("logo in the middle", QRCODE_SCAN_TYPE, 200, 300, options);

        assertEquals(200, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(100, 150));
        assertEquals("logo in the middle", read(bitmap));
    }
}

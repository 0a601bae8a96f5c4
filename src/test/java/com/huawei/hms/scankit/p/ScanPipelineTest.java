package com.huawei.hms.scankit.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;
import com.huawei.hms.scankit.decode.BitMatrix;
import com.huawei.hms.scankit.decode.EAN13Writer;
import com.huawei.hms.scankit.decode.QRCodeWriter;
import com.huawei.hms.scankit.decode.ReadersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/**
 * The kit's decode entries: a picture's first code or all its codes, and camera frames. No model
 * region is ever found (the detector is a stand-in), so the code groups run over the whole image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPipelineTest {
    private static DecodeRequest params(int width, int height, int types) {
        DecodeRequest params = new DecodeRequest();
        params.width = width;
        params.height = height;
        params.scanTypes = types;
        return params;
    }

    private static LuminancePlane frame(byte[] pixels, int width, int height) {
        return new LuminancePlane(pixels, width, height, 0, 0, width, height, false);
    }

    @Test
    public void readsTheFirstCodeOfABitmapBuiltByTheWriters() throws Exception {
        Bitmap bitmap = ScanUtil.buildBitmap("pipeline", HmsScanBase.QRCODE_SCAN_TYPE, 300, 300, new HmsBuildBitmapOption());
        ScanOutcome[] results = ScanPipeline.decodeFirst(bitmap, params(0, 0, HmsScanBase.QRCODE_SCAN_TYPE));
        assertEquals(1, results.length);
        assertEquals("pipeline", results[0].getResult().getText());
        assertEquals(BarcodeFormat.QR_CODE, results[0].getResult().getFormat());
        assertTrue(results[0].getRegion().getWidth() > 100);
    }

    @Test
    public void readsAllCodesOfAFrameTurnedAQuarterWhenAsked() throws Exception {
        BitMatrix ean = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 200, 60, Collections.emptyMap());
        byte[] drawn = ReadersTest.draw(ean, 1, 20);
        int width = ean.getWidth() + 40;
        int height = ean.getHeight() + 40;
        byte[] turned = new byte[drawn.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Light grey, not white: a turned frame brighter than 215 on average is left unread.
                drawn[y * width + x] = (byte) Math.min(drawn[y * width + x] & 0xFF, 200);
                turned[(width - 1 - x) * height + y] = drawn[y * width + x];
            }
        }
        int types = HmsScanBase.EAN13_SCAN_TYPE | HmsScanBase.QRCODE_SCAN_TYPE;
        assertEquals(0, ScanPipeline.decodeAll(turned, params(height, width, types)).length);
        DecodeRequest turn = params(height, width, types);
        turn.rotate = true;
        ScanOutcome[] results = ScanPipeline.decodeAll(turned, turn);
        assertEquals(1, results.length);
        assertEquals("4006381333931", results[0].getResult().getText());
        assertEquals(BarcodeFormat.EAN_13, results[0].getResult().getFormat());

        // Relying on the model's regions, none of which is found, the one-dimensional group is
        // not read over the whole frame.
        ScanPipeline.setUseModelRegions(true);
        assertEquals(0, ScanPipeline.decodeFrame(frame(drawn, width, height), params(width, height, types)).length);
        ScanPipeline.setUseModelRegions(false);
        assertEquals(1, ScanPipeline.decodeFrame(frame(drawn, width, height), params(width, height, types)).length);
        // Frames under 30 pixels a side are refused.
        assertEquals(0, ScanPipeline.decodeFirst(new byte[20 * 20], params(20, 20, types)).length);
    }

    @Test
    public void aCodeTooSmallToReadAsksForZoom() throws Exception {
        BitMatrix qr = new QRCodeWriter().encode("zoom", BarcodeFormat.QR_CODE, 0, 0, Collections.emptyMap());
        int side = qr.getWidth() * 3;
        byte[] code = ReadersTest.spoiled(qr, 3, 9);
        byte[] pixels = new byte[600 * 600];
        Arrays.fill(pixels, (byte) 0xFF);
        for (int y = 0; y < side; y++) {
            System.arraycopy(code, y * side, pixels, (100 + y) * 600 + 100, side);
        }
        ScanOutcome[] results = ScanPipeline.decodeFrame(frame(pixels, 600, 600), params(600, 600, HmsScanBase.QRCODE_SCAN_TYPE));
        assertEquals(1, results.length);
        assertNull(results[0].getResult());
        assertTrue(results[0].isZoomRequest());
        assertTrue(results[0].getZoom() > 2.0F);
    }

    @Test
    public void aDarkFrameGivesALightHintOnTheThirdFrameInARow() {
        byte[] dark = new byte[100 * 100];
        DecodeRequest params = params(100, 100, HmsScanBase.QRCODE_SCAN_TYPE);
        assertEquals(0, ScanPipeline.decodeFrame(frame(dark, 100, 100), params).length);
        assertEquals(0, ScanPipeline.decodeFrame(frame(dark, 100, 100), params).length);
        ScanOutcome[] hint = ScanPipeline.decodeFrame(frame(dark, 100, 100), params);
        assertEquals(1, hint.length);
        assertEquals(-1, hint[0].getKind());
        assertEquals(0, ScanPipeline.decodeFrame(frame(dark, 100, 100), params).length);
    }
}

package com.huawei.hms.scankit.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The camera helpers over Robolectric's camera, which offers 320x240 and 640x480 previews. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private static final String FLASH = "b3d09ee0984e7c55621d42e1eb5e3b18";

    @Test
    public void setUpPicksTheSizesAndWritesTheOptions() {
        Camera camera = Camera.open();
        new CameraConfig().initCameraParameters(camera, new ScanOptions("on", 1, 1, false, new Point(320, 240)));
        assertEquals(320, camera.getParameters().getPreviewSize().width);
        assertEquals("auto", camera.getParameters().getFlashMode());

        CameraConfig config = new CameraConfig();
        config.initCameraParameters(camera, new ScanOptions("on", 0, 0, true, new Point(800, 600)));
        Camera.Parameters parameters = camera.getParameters();
        assertEquals(new Point(640, 480), config.getPreviewSize());
        assertEquals(640, parameters.getPreviewSize().width);
        assertEquals(800, parameters.getPictureSize().width);
        assertEquals(FLASH, parameters.getFlashMode());
        assertEquals("true", parameters.get("recording-hint"));
    }

    @Test
    public void focusOnRectFocusesThereOnceAndThenRestoresTheMode() {
        Camera camera = Camera.open();
        AutoFocusManager manager = new AutoFocusManager(camera);
        manager.focusOnRect(new Rect(170, 860, 370, 1060), 1920, 1080, true, false);
        Camera.Parameters parameters = camera.getParameters();
        assertEquals(new Rect(-150, 350, 150, 650), parameters.getFocusAreas().get(0).rect);
        assertEquals("6171e4bec070d323e9810fd191e1ede3", parameters.getFocusMode());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertEquals("auto", camera.getParameters().getFocusMode());
        manager.stopAutoFocus();
    }

    @Test
    public void zoomAndMeteringReachTheCamera() {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 2);
        parameters.set("zoom-ratios", "100,150,200");
        camera.setParameters(parameters);
        ZoomController zoom = new ZoomController();
        assertEquals(false, zoom.isZoomSupported2());
        zoom.setCamera(camera);
        zoom.setZoom(1);
        NetworkStatus status = zoom.getZoomInfo();
        assertEquals(2, status.maxZoom);
        assertEquals(1, status.zoom);
        assertEquals(Arrays.asList(100, 150, 200), status.zoomRatios);

        StatusLoader metering = new StatusLoader();
        metering.setCamera(camera);
        Rect area = new Rect(-100, -100, 100, 100);
        metering.setMeteringAreas(Collections.singletonList(new NetworkCallback.MeteringArea(area, 500)));
        NetworkCallback info = metering.getMeteringInfo();
        assertEquals(1, info.maxNumMeteringAreas);
        assertEquals(area, info.rect);
        assertEquals(0, new StatusLoader().getMeteringInfo().maxNumMeteringAreas);
    }
}

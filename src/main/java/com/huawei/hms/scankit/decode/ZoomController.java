/*
 * Reads and sets zoom on an android.hardware.Camera supplied through setCamera, and every method
 * synchronizes on the instance.
 */
package com.huawei.hms.scankit.decode;

import android.hardware.Camera;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.util.List;

public class ZoomController {
    private Camera camera;

    public synchronized NetworkStatus getZoomInfo() {
        // This method does not check for a missing camera, so setCamera must have been given a
        // camera first.
        int max = camera.getParameters().getMaxZoom();
        int current = camera.getParameters().getZoom();
        List<Integer> returnList = camera.getParameters().getZoomRatios();

        return new NetworkStatus(max, current, returnList);
    }

    public synchronized void setZoom(int zoom) {
        // With no camera set nothing happens, and a rejected zoom value is logged as an error
        // rather than thrown.
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(zoom);

        try {
            camera.setParameters(parameters);
        } catch (RuntimeException rte) {
            String msg = DecryptString.decryptString("981e8a1d8442ded688f853fcb9355843e144f7f03cec29a6d1062625ebac00c07c89d1a8e8aad8832acad3fdf6dda366") + rte.getMessage();
            Log.e(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), msg);
        }
    }

    public synchronized void setCamera(Camera camera) {
        this.camera = camera;
    }

    public synchronized boolean isZoomSupported2() {
        // Returns false while no camera is set.
        return camera == null ? false : camera.getParameters().isZoomSupported();
    }
}

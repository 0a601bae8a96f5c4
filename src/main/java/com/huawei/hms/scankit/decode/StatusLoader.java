/*
 * Reads and sets metering areas on an android.hardware.Camera supplied through setCamera. Every
 * method synchronizes on the instance, so swapping the camera cannot interleave with a read or an
 * update.
 */
package com.huawei.hms.scankit.decode;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.List;

public class StatusLoader {
    private Camera camera;

    public synchronized NetworkCallback getMeteringInfo() {
        int maxNum = 0;
        Rect rect = null;
        try {
            // A missing camera, a missing first area or a parameter failure raises a
            // RuntimeException that is logged as a warning. The result then keeps 0 or null for
            // whatever was not read.
            maxNum = camera.getParameters().getMaxNumMeteringAreas();
            rect = camera.getParameters().getMeteringAreas().get(0).rect;
        } catch (RuntimeException rte) {
            String msg = DecryptString.decryptString("45a52be4c575b5eb86b174ff84582e14ddf93611f7887132672d79e7e48906772c5ae45652309833f810fb04ef7332f1bb89265aa060487d05756e6c4e312628") + rte.getMessage();
            Log.w(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), msg);
        }
        return new NetworkCallback(maxNum, rect);
    }

    public synchronized void setCamera(Camera camera) {
        this.camera = camera;
    }

    public synchronized void setMeteringAreas(List<NetworkCallback.MeteringArea> meteringAreas) {
        // With no camera set, the call does nothing.
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        List<Camera.Area> areas = new ArrayList<>();
        // Each MeteringArea's rect and weight become one Camera.Area, kept in list order.
        for (int i = 0; i < meteringAreas.size(); i++) {
            areas.add(new Camera.Area(meteringAreas.get(i).rect, meteringAreas.get(i).weight));
        }
        parameters.setMeteringAreas(areas);

        // A rejected parameter set is logged rather than thrown, but getParameters above sits
        // outside this try.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException rte) {
            String msg = DecryptString.decryptString("45a52be4c575b5eb86b174ff84582e14a94a265536485d4ac570bc30fc53b1e636d309995b24c11b3277b62a1a482ba0bb89265aa060487d05756e6c4e312628") + rte.getMessage();
            Log.w(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), msg);
        }
    }
}

/*
 * Picks preview and picture sizes from what the camera reports and applies them together with
 * flash, focus, zoom and recording settings. initCameraParameters is the entry point: it stores
 * the ScanOptions, chooses sizes with findSize and findClosestSize, and then calls
 * applyParameters. applyParameters fills one Camera.Parameters object through the private apply
 * helpers and writes it back once. Every apply step reads the stored options, so the options must
 * be set before any of them runs.
 */
package com.huawei.hms.scankit.decode;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraConfig {
    /**
     * Set only by initCameraParameters; while it is null, applyParameters and applyFlashMode
     * return without changing anything.
     */
    private ScanOptions options;
    /**
     * Null until initCameraParameters runs, and (0, 0) if the camera reported no preview sizes.
     */
    private Point previewSize;
    /**
     * Assigned only when the picture size mode is 0, so in other modes it keeps its earlier value,
     * which is null on a first call.
     */
    private Point pictureSize;

    /**
     * Chooses from the supported picture or preview list according to the flag, and falls back to
     * (0, 0) after logging when that list is null or empty.
     */
    private Point findSize(Camera.Parameters parameters, Point point, boolean picture) {
        List<Camera.Size> list = picture ? parameters.getSupportedPictureSizes() : parameters.getSupportedPreviewSizes();
        if (list != null) {
            if (!list.isEmpty()) {
                return findClosestSize(list, point);
            }
        }
        Log.e(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("3b9af585e7b5c1acf0918622431d5e6c23f8d0db9c87e0c89d6b0230a369ca463b3c6b38b84ea960487a9a0d01ddacc5d0b280ef48c3dd7ea64bcac5893a566d"));
        return new Point(0, 0);
    }

    // Exact match if available, otherwise the size of at least 153600 pixels with the closest aspect ratio
    private Point findClosestSize(List<Camera.Size> list, Point point) {
        // Worked example: a target of 1920x1080 gives a ratio of about 1.778; 1280x720 then scores
        // 0, 640x480 scores about 0.444, and 320x240 is skipped because it is below the area
        // limit.
        double targetRatio = (double) point.x / (double) point.y;
        double minDiff = Double.MAX_VALUE;
        int bestHeight = 0;
        int bestWidth = 0;
        for (Camera.Size size : list) {
            int width = size.width;
            int height = size.height;
            // An exact match returns at once, even if its area is under the limit below.
            if (width == point.x && height == point.y) {
                return new Point(width, height);
            }
            // Sizes with fewer pixels than this can only be returned through the exact match
            // above.
            if ((double) (width * height) < 153600.0) continue;
            double ratio = (double) width / (double) height;
            // ratio is overwritten with the signed difference from the target. The strict
            // comparison keeps the earlier size when two sizes tie.
            if (Math.abs(ratio -= targetRatio) >= minDiff) continue;
            bestHeight = height;
            bestWidth = width;
            minDiff = Math.abs(ratio);
        }
        // If every size was skipped, bestWidth and bestHeight are still 0 and the result is (0,
        // 0).
        return new Point(bestWidth, bestHeight);
    }

    private void applyFlashMode(Camera.Parameters parameters) {
        if (this.options == null) {
            return;
        }
        String flashMode = this.options.getFlashMode();
        String defaultMode = DecryptString.decryptString("b3d09ee0984e7c55621d42e1eb5e3b18");
        // The requested mode is kept only when it equals one of the two accepted values; any other
        // value is replaced by the default mode.
        parameters.setFlashMode(flashMode.equals(defaultMode) || flashMode.equals(DecryptString.decryptString("7b780652654a1b61458eaa351166a634")) ? flashMode : defaultMode);
    }

    // Invokes a boolean setter of the camera parameters through reflection
    public static void setBooleanParameter(Camera.Parameters parameters, boolean value) {
        // Every failure, including a missing setter, is logged and swallowed, so the caller
        // carries on and the parameters stay unchanged.
        try {
            Method method = Camera.Parameters.class.getMethod(DecryptString.decryptString("d9104a59f54edb2468946143c16ddddecd2574fa6a90388cabce98e41a382232"), new Class[]{Boolean.TYPE});
            if (method != null) {
                method.invoke(parameters, new Object[]{Boolean.valueOf(value)});
                Log.i(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("d9104a59f54edb2468946143c16dddde29963ca1c1323d3445d54f927e0448d7") + value);
            }
        } catch (NoSuchMethodException e) {
            Log.e(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("d9104a59f54edb2468946143c16dddde7a7b1aea707cf56fc1f5d93347b2a13cba55077f5e2eb1de565a292074e849022a9706c5036964c0460478544dff7f4e"));
        } catch (InvocationTargetException e) {
            Log.e(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("d9104a59f54edb2468946143c16dddde97fb6bed808363482c2b222c1a47e993eb590ea5e2f203ef7edc32213edbbcba8e1239c9068f172f84394e2212ffcf55"));
        } catch (IllegalAccessException e) {
            Log.e(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("d9104a59f54edb2468946143c16dddde1cd79a9abc1925d81856185b9f5bd2e47f4d85388e5e84438c31bf6bfa818158099a4019fe84c31e9cc36540c3c3fbae"));
        } catch (Exception e) {
            Log.e(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("d9104a59f54edb2468946143c16ddddef206bc5bc8f02aa2b723592e2a4174b48e1239c9068f172f84394e2212ffcf55"));
        }
    }

    /**
     * Reads the camera's parameters once, changes them in place and writes them back only at the
     * end, so every setting takes effect in a single setParameters call.
     */
    private void applyParameters(Camera camera, Point preview, Point picture) {
        if (this.options == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(preview.x, preview.y);
        // Same mode check as in initCameraParameters; picture is only read in the case where that
        // method filled pictureSize.
        if (this.options.getPictureSizeMode() == 0) {
            parameters.setPictureSize(picture.x, picture.y);
        }
        // Torch mode 1 leaves the flash setting untouched; every other mode goes through
        // applyFlashMode.
        if (this.options.getTorchMode() != 1) {
            applyFlashMode(parameters);
        }
        applyFocusMode(parameters);
        applyZoom(parameters);
        if (this.options.isRecordingHint()) {
            parameters.setRecordingHint(true);
        }
        // Only on API level 30 and above, the reflective boolean setter is called with true.
        if (Build.VERSION.SDK_INT >= 30) {
            CameraConfig.setBooleanParameter(parameters, true);
        }
        camera.setParameters(parameters);
    }

    // Uses the first supported focus mode in order of preference
    private void applyFocusMode(Camera.Parameters parameters) {
        String[] focusModes = new String[]{DecryptString.decryptString("437095d88d4d6f55435cc742f2f702c49f7c8a8415d8e9fd18ae9fb45bf506a7"), DecryptString.decryptString("d3507e327a9ab32510b5cde8ab91bc9ecd2574fa6a90388cabce98e41a382232"), DecryptString.decryptString("2cbf877a9de320045f1f91c5a75d0954")};
        List<String> list = parameters.getSupportedFocusModes();
        // A null list leaves the focus mode as the camera already had it.
        if (list == null) {
            Log.w(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("100b7703446d9a52b9a97077e45cf3f41e7813617061082d82ba3b10f9421d33cd2574fa6a90388cabce98e41a382232"));
            return;
        } else {
            String focusMode = null;
            for (String candidate : focusModes) {
                if (!list.contains(candidate)) continue;
                focusMode = candidate;
                break;
            }
            // If no preferred mode is supported, the current focus mode is kept.
            if (focusMode != null) {
                Log.i(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("47c3e81d1bb6c7c9349243b205023755") + focusMode);
                parameters.setFocusMode(focusMode);
            }
            return;
        }
    }

    private void applyZoom(Camera.Parameters parameters) {
        if (parameters.isZoomSupported()) {
            // setZoom takes an index into the camera's zoom ratios, where 0 means no zoom, so 1 is
            // the first zoom step.
            parameters.setZoom(1);
        } else {
            Log.w(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("f8a15669d097e01707a47a957b57ee73ca1d6bd2e4021fe7e9f6552fe61d1c30d40729011d7e099f8b9b2e996a420af201d030c5a2dbac4454d1ab192b0bf48d"));
        }
    }

    /**
     * Null until initCameraParameters has run.
     */
    Point getPreviewSize() {
        return this.previewSize;
    }

    void initCameraParameters(Camera camera, ScanOptions scanOptions) {
        // Fails fast with an unchecked exception, before any state is changed.
        if (camera == null || scanOptions == null) {
            throw new IllegalArgumentException(DecryptString.decryptString("f8a15669d097e01707a47a957b57ee73a87aad79db8da9d25f4d3dff270400759366894a8a356fcf97408a8da86ba1bb"));
        }
        Camera.Parameters parameters = camera.getParameters();
        // Options are stored before the sizes are chosen, because applyParameters and the apply
        // helpers return early while options is null.
        this.options = scanOptions;
        this.previewSize = this.findSize(parameters, this.options.getPreviewResolution(), false);
        Log.d(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("f8a15669d097e01707a47a957b57ee733d56cb0305d4c6e2e1f6deb470ea2da7ce55ec8ff8dd3b6a6ea857362c6421b6") + this.previewSize.toString());
        if (this.options.getPictureSizeMode() == 0) {
            // The picture size is matched against the preview resolution, so both sizes aim at the
            // same target.
            this.pictureSize = this.findSize(parameters, this.options.getPreviewResolution(), true);
            Log.d(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("f8a15669d097e01707a47a957b57ee737e1a6761ddd7ede0fea58d44985b9653ce55ec8ff8dd3b6a6ea857362c6421b6") + this.pictureSize.toString());
        }
        // pictureSize may be null here; applyParameters reads it only when the picture size mode
        // is 0.
        this.applyParameters(camera, this.previewSize, this.pictureSize);
    }
}

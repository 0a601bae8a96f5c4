package com.huawei.hms.scankit.decode;

import android.graphics.Point;

/**
 * How the scanning camera is set up: its flash mode, whether a picture size is chosen (mode 0)
 * besides the preview size, the torch mode (1 leaves the flash alone), the recording hint and the
 * preview resolution aimed at.
 */
public class ScanOptions {
    private final String flashMode;
    private final int pictureSizeMode;
    private final int torchMode;
    private final boolean recordingHint;
    private final Point previewResolution;

    public ScanOptions(String flashMode, int pictureSizeMode, int torchMode, boolean recordingHint,
            Point previewResolution) {
        this.flashMode = flashMode;
        this.pictureSizeMode = pictureSizeMode;
        this.torchMode = torchMode;
        this.recordingHint = recordingHint;
        this.previewResolution = previewResolution;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public int getPictureSizeMode() {
        return pictureSizeMode;
    }

    public int getTorchMode() {
        return torchMode;
    }

    public boolean isRecordingHint() {
        return recordingHint;
    }

    public Point getPreviewResolution() {
        return previewResolution;
    }
}

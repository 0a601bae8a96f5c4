package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

import com.huawei.hms.scankit.decode.ErrorCorrectionLevel;

/**
 * Options for building a barcode bitmap. A margin of 1 and colours of -1 keep the format's own
 * margin and the default colours; a null level keeps the default QR error correction, and a logo
 * (QR only) is painted over the centre.
 */
public class HmsBuildBitmapOption {
    public int margin = 1;
    public int bimapColor = -1;
    public int bitmapBackgroundColor = -1;
    public ErrorCorrectionLevel QRErrorCorrection;
    public Bitmap logoBitmap;
}

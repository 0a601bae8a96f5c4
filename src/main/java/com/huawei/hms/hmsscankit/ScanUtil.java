package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.scankit.decode.BitmapWriter;
import com.huawei.hms.scankit.decode.ScanEnvironmentUtil;

import java.io.File;

/**
 * The scan kit's entry for callers: building a barcode bitmap, and loading a picture from the
 * gallery at a size the decoder can take.
 */
public final class ScanUtil {
    private ScanUtil() {
    }

    /**
     * Builds a bitmap of content as the given code type (an HmsScanBase type) at width x height.
     */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        return new BitmapWriter().encodeBitmap(content, type, width, height, options);
    }

    /** Reads the image file at path directly, sampled down as the device's memory allows. */
    public static Bitmap compressBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ScanEnvironmentUtil.configureDecodeOptions(context, options);
        return BitmapFactory.decodeFile(path, options);
    }

    /** Reads the image file at path through the content resolver, as Android 10 and later require. */
    public static Bitmap compressBitmapForAndroid29(Context context, String path) {
        return ScanEnvironmentUtil.loadBitmapFromUri(context, Uri.fromFile(new File(path)));
    }
}

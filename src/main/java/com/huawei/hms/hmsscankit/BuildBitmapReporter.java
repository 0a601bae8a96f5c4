package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;

import com.huawei.hms.feature.DynamicModuleInitializer;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.scankit.decode.Logger2;

import java.util.LinkedHashMap;

/**
 * Reports each barcode bitmap build. The bundle holds the request (never the content itself, only
 * its length); the result adds the code (0 for a bitmap, -1010 to -1016 for each kind of failure),
 * the time taken and the bitmap's size, and the event goes to the analytics bridge when it reports.
 */
public final class BuildBitmapReporter {
    private static final String TAG = "BuildBitmapReporter";
    private static final String EVENT_ID = "scan_build_bitmap";

    private BuildBitmapReporter() {
    }

    public static Bundle createReportBundle(String contents, int format, int width, int height,
            HmsBuildBitmapOption options) {
        Bundle bundle = new Bundle();
        bundle.putLong("startTime", SystemClock.elapsedRealtime());
        bundle.putInt("contentLength", contents == null ? 0 : contents.length());
        bundle.putInt("scanType", format);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putBoolean("logo", options != null && options.logoBitmap != null);
        return bundle;
    }

    public static void reportResult(int code, Bitmap bitmap, Bundle param) {
        param.putInt("result", code);
        param.putLong("costTime", SystemClock.elapsedRealtime() - param.getLong("startTime"));
        param.remove("startTime");
        if (bitmap != null) {
            param.putInt("bitmapWidth", bitmap.getWidth());
            param.putInt("bitmapHeight", bitmap.getHeight());
        }
        final LinkedHashMap<String, String> data = new LinkedHashMap<>();
        for (String key : param.keySet()) {
            data.put(key, String.valueOf(param.get(key)));
        }
        Logger2.info(TAG, EVENT_ID + " " + data);
        Context context = DynamicModuleInitializer.getContext();
        final HianalyticsHelper analytics = HianalyticsHelper.getInstance();
        if (context != null && analytics.isEnableReport(context)) {
            analytics.getReportExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    analytics.onEvent(data, EVENT_ID);
                }
            });
        }
    }
}

package com.huawei.hms.framework.common.hianalytics;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the bridge to the HiAnalytics back end, which this app does not ship: reporting is
 * off, and an event that reaches onEvent is only written to logcat.
 */
public final class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();

    private final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

    public static HianalyticsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnableReport(Context context) {
        return false;
    }

    public ExecutorService getReportExecutor() {
        return reportExecutor;
    }

    public void onEvent(LinkedHashMap<String, String> data, String eventId) {
        Log.d("HianalyticsHelper", eventId + " " + data);
    }
}

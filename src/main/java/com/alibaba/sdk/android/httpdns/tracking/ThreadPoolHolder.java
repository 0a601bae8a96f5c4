package com.alibaba.sdk.android.httpdns.tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one worker thread on which an AnalyticsTracker sends its hits, in the order they come. */
class ThreadPoolHolder {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    ExecutorService getExecutor() {
        return executor;
    }
}

package com.huawei.hms.framework.network.grs.result.report;

import com.huawei.hms.framework.network.grs.result.GrsResponse;

import java.util.concurrent.Future;

/**
 * A GRS request in flight, kept so that callers with the same parameters wait on it instead of
 * sending their own.
 */
public class RequestFuture {
    private final Future<GrsResponse> future;

    public RequestFuture(Future<GrsResponse> future) {
        this.future = future;
    }

    /**
     * True while the request still runs; a finished or cancelled one is not reused.
     */
    public boolean isValid() {
        return !future.isDone();
    }

    public Future<GrsResponse> getFuture() {
        return future;
    }
}

package com.huawei.hms.framework.network.grs;

import com.huawei.hms.framework.network.grs.result.GrsResponse;

/**
 * Told the outcome of an asynchronous GRS query.
 */
public interface GrsQueryCallback {
    void onSuccess(GrsResponse response);

    void onFailure();
}

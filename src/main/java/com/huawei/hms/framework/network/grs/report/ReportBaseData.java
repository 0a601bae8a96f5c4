/*
 * Analytics record whose constructor stores one fixed key/value pair through the inherited put, so
 * every instance starts with that entry.
 */
package com.huawei.hms.framework.network.grs.report;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

/**
 * 上报实例封装
 *
 */
public class ReportBaseData extends HianalyticsBaseData {

    public ReportBaseData() {
        put(DecryptString.decryptString("ae32c35912fcd31b962ce4680b2e1cb0"),
            DecryptString.decryptString("e2b5b42e5c14fad9b1e10d5198ccf92d"));
    }
}

package com.huawei.hms.framework.common.hianalytics;

import java.util.LinkedHashMap;

/**
 * The fields of one analytics event, in the order they were put.
 */
public class HianalyticsBaseData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public void put(String key, String value) {
        data.put(key, value);
    }

    public void put(String key, long value) {
        data.put(key, String.valueOf(value));
    }

    public void put(LinkedHashMap<String, String> fields) {
        if (fields != null) {
            data.putAll(fields);
        }
    }

    public LinkedHashMap<String, String> get() {
        return data;
    }
}

package com.huawei.hms.framework.common.hianalytics;

import java.util.LinkedHashMap;

/**
 * Collects report fields as strings, in the order they were put.
 */
public class LinkedHashMapPack {
    private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }

    public void put(String key, long value) {
        map.put(key, String.valueOf(value));
    }

    public LinkedHashMap<String, String> getAll() {
        return map;
    }
}

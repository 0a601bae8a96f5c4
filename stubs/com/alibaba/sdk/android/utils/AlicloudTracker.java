package com.alibaba.sdk.android.utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud analytics tracker, whose back end the app does not ship: it keeps each
 * hit here, the event name with its properties after the global ones, instead of sending it.
 */
public class AlicloudTracker {
    private final Map<String, String> globalProperties = new HashMap<String, String>();
    private final List<Map.Entry<String, Map<String, String>>> hits =
            new ArrayList<Map.Entry<String, Map<String, String>>>();

    public synchronized void sendCustomHit(String event, Map<String, String> properties) {
        Map<String, String> sent = new HashMap<String, String>(globalProperties);
        if (properties != null) {
            sent.putAll(properties);
        }
        hits.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(event, sent));
    }

    public synchronized void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    /** The hits kept so far, oldest first. */
    public synchronized List<Map.Entry<String, Map<String, String>>> hits() {
        return new ArrayList<Map.Entry<String, Map<String, String>>>(hits);
    }
}

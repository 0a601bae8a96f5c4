package com.alibaba.sdk.android.httpdns.storage;

import android.content.Context;

import java.util.List;

/**
 * The host cache's public entry. DatabaseHelper is package-private and the SDK core that would
 * call it is absent, so the start creates this instead and callers reach the cache through it.
 */
public class HostCache {
    private static volatile HostCache instance;

    private final DatabaseHelper helper;

    private HostCache(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    public static HostCache init(Context context) {
        instance = new HostCache(context);
        return instance;
    }

    /** Null until init has run. */
    public static HostCache getInstance() {
        return instance;
    }

    public long saveHost(HostRecord record) {
        return helper.saveHost(record);
    }

    public HostRecord findHost(String host, String carrier) {
        return helper.findHost(host, carrier);
    }

    public List<HostRecord> listHosts() {
        return helper.listHosts();
    }

    public void deleteHost(String carrier, String host) {
        helper.deleteHost(carrier, host);
    }
}

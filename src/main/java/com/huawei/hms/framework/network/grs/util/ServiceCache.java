/*
 * Process-wide map from service name to CacheEntry with static get and put, each logging the map
 * size before and after the call. A CacheEntry holds a creation time and a validity period, and
 * checks them against SystemClock.elapsedRealtime, so createdAt must come from that same clock.
 * Nothing in this class removes entries: an entry stays until put overwrites it, and callers check
 * isValid themselves. get returns null for an unknown name. ConcurrentHashMap rejects null keys
 * and values, so a null name or entry throws.
 */
package com.huawei.hms.framework.network.grs.util;

import android.os.SystemClock;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * a simple Thread-safe cache.
 *
 */
public class ServiceCache {
    /**
     * The concurrent map lets threads read and write without extra locking. The 16 is only its
     * initial capacity.
     */
    private static final Map<String, CacheEntry> cache = new ConcurrentHashMap<String, CacheEntry>(
        16);

    public static CacheEntry get(String serviceName) {
        Logger.v(
            DecryptString.decryptString("88a65a356f5120dbc0991bed551ba997"),
            DecryptString.decryptString("fbdd47bbfc439888e8d9a21d82af2daacf2eb645de395f64a323b0c339aa4695")
                + cache.size());
        CacheEntry info = cache.get(serviceName);
        Logger.v(
            DecryptString.decryptString("88a65a356f5120dbc0991bed551ba997"),
            DecryptString
                .decryptString("fbdd47bbfc439888e8d9a21d82af2daa54c8c22a52e469a2e0fe22a70d0044d0")
                + cache.size());
        return info;
    }

    public static void put(String serviceName, CacheEntry entry) {
        Logger.v(
            DecryptString.decryptString("88a65a356f5120dbc0991bed551ba997"),
            DecryptString.decryptString("e067fb21c0e2764a64497801974be7ebcf2eb645de395f64a323b0c339aa4695")
                + cache.size());
        cache.put(serviceName, entry);
        Logger.v(
            DecryptString.decryptString("88a65a356f5120dbc0991bed551ba997"),
            DecryptString
                .decryptString("e067fb21c0e2764a64497801974be7eb54c8c22a52e469a2e0fe22a70d0044d0")
                + cache.size());
    }

    public static class CacheEntry {
        private final long validityMillis;
        private final long createdAt;

        public CacheEntry(long validityMillis, long createdAt) {
            this.validityMillis = validityMillis;
            this.createdAt = createdAt;
        }

        public boolean isValid() {
            // The check is inclusive: created at 1000 with validity 500, the entry is valid at
            // 1500 (difference 500) and invalid at 1501.
            return SystemClock.elapsedRealtime() - createdAt <= validityMillis;
        }
    }
}

package a0;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The response caches, one for each business id (requests without one share a cache).
 */
public class StatsUploader {
    private static final Map<String, Cache> CACHES = new ConcurrentHashMap<String, Cache>();

    /** The cache that a request to url with that id uses. */
    public static Cache lookup(String url, String uniqueId) {
        if (url == null) {
            return null;
        }
        String key = uniqueId == null ? "" : uniqueId;
        Cache cache = CACHES.get(key);
        if (cache == null) {
            CACHES.putIfAbsent(key, new Cache());
            cache = CACHES.get(key);
        }
        return cache;
    }

    /** Drops every cached response, as when the network settings changed. */
    public static void refresh() {
        for (Cache cache : CACHES.values()) {
            cache.clear();
        }
    }
}

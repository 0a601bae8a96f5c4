package a0;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Response cache in memory, keyed by URL.
 */
public class Cache {
    private final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

    public Entry get(String key) {
        return entries.get(key);
    }

    public void put(String key, Entry entry) {
        entries.put(key, entry);
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public void clear() {
        entries.clear();
    }

    /**
     * A stored response: its headers, body and expiry time (milliseconds since the epoch).
     */
    public static class Entry {
        public byte[] body;
        public Map<String, List<String>> headers;
        public long expires;

        public Entry(Map<String, List<String>> headers, long expires) {
            this.headers = headers;
            this.expires = expires;
        }

        /** True while it has a body and has not expired. */
        public boolean isValid() {
            return body != null && System.currentTimeMillis() < expires;
        }
    }
}

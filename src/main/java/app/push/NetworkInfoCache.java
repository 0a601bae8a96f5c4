/*
 * Wraps one NetworkInfo and remembers each property the first time it is read. Every public getter
 * passes a string key to lookup. lookup returns the stored value when the map already has that
 * key. On a miss it takes a lock, checks again, reads the NetworkInfo accessor that matches the
 * key and stores any non-null result. Values are captured on first read, so later changes in the
 * wrapped NetworkInfo do not show through values that are already cached.
 */
package app.push;

import android.net.NetworkInfo;

import com.decryptstringmanager.DecryptString;

import java.util.concurrent.ConcurrentHashMap;

public class NetworkInfoCache
{
    /**
     * Maps each key to its stored value. A key exists here only after a non-null value was read
     * for it, because ConcurrentHashMap rejects null values.
     */
    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    /**
     * The source for every cache miss. It is never replaced after construction.
     */
    private final NetworkInfo networkInfo;
    
    public NetworkInfoCache(final NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
    
    /**
     * Returns the cached or freshly read value for a key, cast to whatever type the caller assigns
     * it to.
     */
    private <T> T lookup(final String s) {
        Object value;
        // Hits are served without the lock. Only misses pay for synchronization.
        if (this.cache.containsKey(s)) {
            value = this.cache.get(s);
        }
        else {
            // The lock is the cache map itself, so all callers exclude each other on a miss.
            synchronized (this.cache) {
                // Another caller may have stored the key while this one waited for the lock
                final boolean contains = this.cache.containsKey(s);
                value = contains ? this.cache.get(s) : null;
                if (!contains) {
                    // Each branch maps one key to one NetworkInfo accessor. A key that matches no
                    // branch leaves value null, stores nothing and makes lookup return null.
                    if (s.equals(DecryptString.decryptString("76782dcf1cce50ae5eb4a25ff50e7d74"))) {
                        value = this.networkInfo.getType();
                    }
                    else if (s.equals(DecryptString.decryptString("002ed6086c158e59664e7e5d59cd0872"))) {
                        value = this.networkInfo.getTypeName();
                    }
                    else if (s.equals(DecryptString.decryptString("bf60dd3aefca23e19d80b0a837f513c8"))) {
                        value = this.networkInfo.getSubtype();
                    }
                    else if (s.equals(DecryptString.decryptString("7f63fe516eb7257779f50954b5948e70"))) {
                        value = this.networkInfo.getSubtypeName();
                    }
                    else if (s.equals(DecryptString.decryptString("e756a531d4f236f1a386f54996bf6243110d4ff0517e11554b658805ed0bf163"))) {
                        value = this.networkInfo.isConnectedOrConnecting();
                    }
                    else if (s.equals(DecryptString.decryptString("b7f83f526379ae83d9570afdbadd8107"))) {
                        value = this.networkInfo.isConnected();
                    }
                    else if (s.equals(DecryptString.decryptString("33e4a0a10e3c0b289ef814f2ea3506e2"))) {
                        value = this.networkInfo.isAvailable();
                    }
                    else if (s.equals(DecryptString.decryptString("1cc65ccaad9215f96c495ab6649c6d71"))) {
                        value = this.networkInfo.isFailover();
                    }
                    else if (s.equals(DecryptString.decryptString("de5da1073e7ae578bccd0dd5a1de1a28"))) {
                        value = this.networkInfo.isRoaming();
                    }
                    else if (s.equals(DecryptString.decryptString("d96fb8231170f7819a856b41b55eaa8e"))) {
                        value = this.networkInfo.getState();
                    }
                    else if (s.equals(DecryptString.decryptString("a655c7f4472165a2b7e1b0413ce05ee8cd2574fa6a90388cabce98e41a382232"))) {
                        value = this.networkInfo.getDetailedState();
                    }
                    else if (s.equals(DecryptString.decryptString("611ea7f77484cf00d79b7fad8966874d"))) {
                        value = this.networkInfo.getReason();
                    }
                    else if (s.equals(DecryptString.decryptString("597d43449f290eefded308d25e7f9453"))) {
                        value = this.networkInfo.getExtraInfo();
                    }
                    else if (s.equals(DecryptString.decryptString("ca71a8acd1139acfc4621d0913ca0352"))) {
                        value = this.networkInfo.toString();
                    }
                    // Null results, for example an absent reason or extra info, are not stored.
                    // They are read from NetworkInfo again on every call.
                    if (value != null) {
                        this.cache.put(s, value);
                    }
                }
            }
        }
        // The cast is unchecked, so a type mismatch shows up as a ClassCastException in the
        // calling getter, not here.
        return (T)value;
    }
    
    /**
     * Uses the same key string as the getType branch in lookup. The stored Integer is unboxed
     * here, and a null would throw NullPointerException.
     */
    public int getType() {
        return (Integer)this.lookup(DecryptString.decryptString("76782dcf1cce50ae5eb4a25ff50e7d74"));
    }
    
    public NetworkInfo.DetailedState getDetailedState() {
        return (NetworkInfo.DetailedState)this.lookup(DecryptString.decryptString("a655c7f4472165a2b7e1b0413ce05ee8cd2574fa6a90388cabce98e41a382232"));
    }
    
    public NetworkInfo.State getState() {
        return (NetworkInfo.State)this.lookup(DecryptString.decryptString("d96fb8231170f7819a856b41b55eaa8e"));
    }
    
    public String getTypeName() {
        return (String)this.lookup(DecryptString.decryptString("002ed6086c158e59664e7e5d59cd0872"));
    }
    
    /**
     * The Boolean is unboxed, so this only works while the key matches the isConnected branch in
     * lookup.
     */
    public boolean isConnected() {
        return (Boolean)this.lookup(DecryptString.decryptString("b7f83f526379ae83d9570afdbadd8107"));
    }
    
    public int getSubtype() {
        return (Integer)this.lookup(DecryptString.decryptString("bf60dd3aefca23e19d80b0a837f513c8"));
    }
    
    public String getSubtypeName() {
        return (String)this.lookup(DecryptString.decryptString("7f63fe516eb7257779f50954b5948e70"));
    }
    
    public String getExtraInfo() {
        return (String)this.lookup(DecryptString.decryptString("597d43449f290eefded308d25e7f9453"));
    }
    
    /**
     * Even the text form is cached. Repeated calls return the string built on the first call.
     */
    @Override
    public String toString() {
        return (String)this.lookup(DecryptString.decryptString("ca71a8acd1139acfc4621d0913ca0352"));
    }
}

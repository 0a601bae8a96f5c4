/*
 * Caches query results in a static in-memory map keyed by the request's GRS params key, backed by
 * a persistent store, with expiry timestamps kept per instance. loadFromStore fills the memory map
 * and expiry time from the store, saveResult writes new responses to both, and getServiceUrls
 * reads the memory map and sets the cache state. clearCache drops a key from the store's expiry
 * entry, the expiry map, the memory map and the dispatcher. When an entry is within 300,000 ms
 * (1000 * 60 * 5L) of expiry, an asynchronous query is sent through the dispatcher with
 * backupStore.
 */
package com.huawei.hms.framework.network.grs.e;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsUtils;
import com.huawei.hms.framework.network.grs.report.ReportPayload;
import com.huawei.hms.framework.network.grs.result.GrsQueryManager;
import com.huawei.hms.framework.network.grs.result.GrsResponse;
import com.huawei.hms.framework.network.grs.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GRS 查询结果缓存
 *
 */
public class GrsCacheManager {
    private static final String TAG = DecryptString.decryptString("12625e4f3c4b8c5b50f586d09205e564");

    // 用于缓存过期时间
    private final Map<String, Long> expiryTimes = new ConcurrentHashMap<String, Long>(16);

    /**
     * Static, so every instance shares this in-memory cache, keyed by the request's GRS params
     * key; the expiry map expiryTimes belongs to each instance.
     */
    private static final Map<String, Map<String, Map<String, String>>> cachedServices
        = new ConcurrentHashMap<String, Map<String, Map<String, String>>>(16);

    private final GrsSharedPrefs backupStore;

    private final GrsSharedPrefs store;

    private final GrsQueryManager dispatcher;

    /**
     * getStore() returns the store and getBackupStore() returns backupStore, and background
     * refreshes are handed backupStore.
     */
    public GrsCacheManager(GrsSharedPrefs store, GrsSharedPrefs backupStore, GrsQueryManager dispatcher) {
        this.backupStore = backupStore;
        this.store = store;
        this.dispatcher = dispatcher;
        // The fields are assigned before this line, so the dispatcher receives a fully set-up
        // manager when it is handed this reference inside the constructor.
        dispatcher.setCallback(this);
    }

    /**
     * 根据过期时间设置缓存状态，临近过期时发起异步更新
     */
    private void updateCacheState(GrsBaseInfo baseInfo, CacheState cacheState, Context context,
        String serviceName) {
        // Decides state 1 or 2 on cacheState from the expiry time held for this request key.
        String path = baseInfo.getGrsParasKey(true, true, context);
        Long lastUpdateTime = expiryTimes.get(path);
        // An expired entry gets state 2 and no background query is started from here.
        if (TimeUtils.isExpired(lastUpdateTime)) {
            cacheState.setState(2);
            return;
        }
        // 临近过期（5分钟内）时触发后台更新
        if (TimeUtils.isExpiredWithin(lastUpdateTime, 1000 * 60 * 5L)) {
            ReportPayload reportInfo = new ReportPayload(baseInfo, context);
            // Only the entry's own request key, built from baseInfo and context, decides whether
            // this query is sent; serviceName is passed through to the dispatcher.
            dispatcher.queryAsync(reportInfo, null, serviceName, backupStore, -1);
        }
        // State 1 is set even when a refresh was just queued, so the caller keeps using the cached
        // values while the update runs.
        cacheState.setState(1);
    }

    /**
     * Applies the same five-minute window as updateCacheState but sets no state and passes no
     * service name. Its only caller, loadFromStore, writes expiryTimes for etagKey just before
     * calling it.
     */
    private void refreshIfExpiring(GrsBaseInfo baseInfo, String etagKey, Context context) {
        if (TimeUtils.isExpiredWithin(expiryTimes.get(etagKey), 1000 * 60 * 5L)) {
            ReportPayload reportInfo = new ReportPayload(baseInfo, context);
            dispatcher.queryAsync(reportInfo, null, null, backupStore, -1);
        }
    }

    public GrsSharedPrefs getStore() {
        return store;
    }

    public Map<String, String> getServiceUrls(GrsBaseInfo baseInfo, String serviceName,
        CacheState cacheState, Context context) {
        // 从缓存中读取该请求对应的内容
        String etagKey = baseInfo.getGrsParasKey(true, true, context);
        // 缓存拿出来数据
        Map<String, Map<String, String>> cachedJsonVal = cachedServices.get(etagKey);

        // With no entry, or an empty one, cacheState is left untouched and no refresh is started.
        // The caller gets a new empty map.
        if (cachedJsonVal == null || cachedJsonVal.isEmpty()) {
            Logger.d(TAG, DecryptString.decryptString("4bd0d3c7387d34d98c63a0cd2c9df9e7") + cachedServices.size());
            return new HashMap<String, String>();
        }

        // 检查是否过期，必要时异步刷新
        updateCacheState(baseInfo, cacheState, context, serviceName);

        // Returns null, not an empty map, when the entry exists but has no value for serviceName.
        return cachedJsonVal.get(serviceName);
    }

    public void clearCache(GrsBaseInfo baseInfo, Context context) {
        // 清hmSharedPre
        String path = baseInfo.getGrsParasKey(true, true, context);
        // The expiry key is overwritten with a fixed value rather than removed. The JSON stored
        // under the path key itself stays in the store.
        store.putString(path + DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"),
            DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));
        expiryTimes.remove(path);

        // 清cacheMapper
        cachedServices.remove(path);
        Logger.d(TAG, DecryptString.decryptString("4bd0d3c7387d34d98c63a0cd2c9df9e7") + cachedServices.size());
        // The dispatcher is also told to drop what it holds for this key, so a later query will
        // not reuse it.
        dispatcher.removeCache(path);
    }

    public void saveResult(GrsBaseInfo baseInfo, GrsResponse response, Context context,
        ReportPayload reportInfo) {
        // A response with cache status 2 writes nothing to the store or to memory.
        if (response.getCacheStatus() == 2) {
            Logger.w(TAG, DecryptString.decryptString("d3dd946e7eea03563408bd7a019c8564484293e94e4aacc6fe808ee0d16b1b13"));
            return;
        }
        // When the report has no items, the result is stored under the request key. Otherwise it goes to
        // fixed keys, and the in-memory cache and expiry map are not updated.
        if (reportInfo.getItems().size() == 0) {
            String etagKey = baseInfo.getGrsParasKey(true, true, context);
            // A not-modified answer means the stored JSON is reused in place of the response body.
            if (response.isNotModified()) {
                // The previously stored JSON is parsed again, so the memory map matches the store
                // after a not-modified reply.
                String jsonVal = store.getString(etagKey, "");
                cachedServices.put(etagKey, GrsUtils.parseServices(jsonVal));
            } else {
                // The value of getEtag() is what gets stored and parsed as the service map on this
                // path.
                store.putString(etagKey, response.getEtag());
                cachedServices.put(etagKey, GrsUtils.parseServices(response.getEtag()));
            }
            // A redirect is written only when present. An empty one leaves any earlier redirect
            // value in the store.
            if (!TextUtils.isEmpty(response.getRedirectUrl())) {
                store.putString(
                    etagKey + DecryptString.decryptString("57eb38ca0f26094804cda5b04282311c"),
                    response.getRedirectUrl());
            }
            store.putString(
                etagKey + DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"),
                response.getExpireTimestamp());
            // Throws NumberFormatException if the expiry time is not numeric; the string has already been
            // written to the store at this point.
            expiryTimes.put(etagKey, Long.parseLong(response.getExpireTimestamp()));
        } else {
            // These two keys do not depend on the request, so each such response overwrites the
            // previous one.
            store.putString(DecryptString.decryptString("35c33edd5ddb8bd4c4c4b4dcadfdf7afcd2574fa6a90388cabce98e41a382232"),
                response.getEtag());
            store.putString(
                DecryptString.decryptString("35c33edd5ddb8bd4c4c4b4dcadfdf7af4d26c7fb19f26d80158a92c8a31b492c"),
                response.getExpireTimestamp());
        }
        Logger.d(TAG, DecryptString.decryptString("4bd0d3c7387d34d98c63a0cd2c9df9e7") + cachedServices.size());
    }

    public GrsQueryManager getDispatcher() {
        return dispatcher;
    }

    /**
     * 从存储中读取缓存内容和过期时间并写入内存缓存
     */
    public void loadFromStore(GrsBaseInfo baseInfo, Context context) {
        String grsParasKey = baseInfo.getGrsParasKey(true, true, context);
        String etagJson = store.getString(grsParasKey, "");
        String expireTime = store.getString(
            grsParasKey + DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"), DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));

        // expireAt stays 0 when the stored value is empty, fails the pattern or fails to parse,
        // and that 0 is still written into expiryTimes.
        long expireAt = 0;

        if (!TextUtils.isEmpty(expireTime) && expireTime.matches(DecryptString.decryptString("3b3e960bd1925516b51ae7336ea7b112"))) {
            try {
                // The catch still covers a string that passes the pattern but that Long.parseLong
                // rejects.
                expireAt = Long.parseLong(expireTime);
            } catch (NumberFormatException ex) {
                Logger.w(TAG,
                        DecryptString.decryptString("978749cf034b194f1822563abbad83bc458d2920cdd47fbd88860fd6726b6e2ebb8efe09fe3a2db789d0ee47e3cc2c83cd89f7c2ff78e48b4eea79b2451f83f0032fff55b0d0b17128c90763a2f9dfc4"), ex);
            }
        }
        // The entry is replaced even when the stored JSON is the empty default, which overwrites
        // any value already in memory for this key.
        cachedServices.put(grsParasKey, GrsUtils.parseServices(etagJson));
        Logger.d(TAG, DecryptString.decryptString("4bd0d3c7387d34d98c63a0cd2c9df9e7") + cachedServices.size());
        expiryTimes.put(grsParasKey, expireAt);
        // Must come after the expiry put above, because refreshIfExpiring reads that value.
        refreshIfExpiring(baseInfo, grsParasKey, context);
    }

    public GrsSharedPrefs getBackupStore() {
        return backupStore;
    }
}

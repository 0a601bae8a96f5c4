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
    private static final String e = DecryptString.decryptString("12625e4f3c4b8c5b50f586d09205e564");

    // 用于缓存过期时间
    private final Map<String, Long> a = new ConcurrentHashMap<String, Long>(16);

    /**
     * Static, so every instance shares this in-memory cache, keyed by the request's GRS params
     * key; the expiry map a belongs to each instance.
     */
    private static final Map<String, Map<String, Map<String, String>>> f
        = new ConcurrentHashMap<String, Map<String, Map<String, String>>>(16);

    private final GrsSharedPrefs c;

    private final GrsSharedPrefs b;

    private final GrsQueryManager d;

    /**
     * The store argument is kept in b and backupStore in c; getStore() returns the store and
     * getBackupStore() returns backupStore, and background refreshes are handed c.
     */
    public GrsCacheManager(GrsSharedPrefs store, GrsSharedPrefs backupStore, GrsQueryManager dispatcher) {
        this.c = backupStore;
        this.b = store;
        this.d = dispatcher;
        dispatcher.setCallback(this);
    }

    /**
     * 根据过期时间设置缓存状态，临近过期时发起异步更新
     */
    private void a(GrsBaseInfo baseInfo, CacheState deviceInfo, Context context,
        String serviceName) {
        // Decides state 1 or 2 on deviceInfo from the expiry time held for this request key.
        String path = baseInfo.getGrsParasKey(true, true, context);
        Long lastUpdateTime = a.get(path);
        if (TimeUtils.isExpired(lastUpdateTime)) {
            deviceInfo.setState(2);
            return;
        }
        // 临近过期（5分钟内）时触发后台更新
        if (TimeUtils.isExpiredWithin(lastUpdateTime, 1000 * 60 * 5L)) {
            ReportPayload reportInfo = new ReportPayload(baseInfo, context);
            d.queryAsync(reportInfo, null, serviceName, c, -1);
        }
        deviceInfo.setState(1);
    }

    private void a(GrsBaseInfo baseInfo, String etagKey, Context context) {
        // Same 300000 ms window as above, but the refresh carries no service name.
        if (TimeUtils.isExpiredWithin(a.get(etagKey), 1000 * 60 * 5L)) {
            ReportPayload reportInfo = new ReportPayload(baseInfo, context);
            d.queryAsync(reportInfo, null, null, c, -1);
        }
    }

    public GrsSharedPrefs getStore() {
        return b;
    }

    public Map<String, String> a(GrsBaseInfo baseInfo, String serviceName, CacheState deviceInfo,
        Context context) {
        // 从缓存中读取该请求对应的内容
        String etagKey = baseInfo.getGrsParasKey(true, true, context);
        // 缓存拿出来数据
        Map<String, Map<String, String>> cachedJsonVal = f.get(etagKey);

        // On a miss, a new empty map is returned, with no expiry check and no refresh.
        if (cachedJsonVal == null || cachedJsonVal.isEmpty()) {
            Logger.d(e, DecryptString.decryptString("4bd0d3c7387d34d98c63a0cd2c9df9e7") + f.size());
            return new HashMap<String, String>();
        }

        // 检查是否过期，必要时异步刷新
        a(baseInfo, deviceInfo, context, serviceName);

        // Null when the cached entry has no map for this service.
        return cachedJsonVal.get(serviceName);
    }

    public void a(GrsBaseInfo baseInfo, Context context) {
        // 清hmSharedPre
        String path = baseInfo.getGrsParasKey(true, true, context);
        b.putString(path + DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"),
            DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));
        a.remove(path);

        // 清cacheMapper
        f.remove(path);
        Logger.d(e, DecryptString.decryptString("4bd0d3c7387d34d98c63a0cd2c9df9e7") + f.size());
        d.removeCache(path);
    }

    public void saveResult(GrsBaseInfo baseInfo, GrsResponse response, Context context,
        ReportPayload reportInfo) {
        // Response state 2 leaves the store and both in-memory maps untouched.
        if (response.getCacheStatus() == 2) {
            Logger.w(e, DecryptString.decryptString("d3dd946e7eea03563408bd7a019c8564484293e94e4aacc6fe808ee0d16b1b13"));
            return;
        }
        // When d() is empty, the result is stored under the request key. Otherwise it goes to
        // fixed keys, and the in-memory cache and expiry map are not updated.
        if (reportInfo.getItems().size() == 0) {
            String etagKey = baseInfo.getGrsParasKey(true, true, context);
            // m() true means the stored JSON is reused in place of the response body.
            if (response.isNotModified()) {
                String jsonVal = b.getString(etagKey, "");
                f.put(etagKey, GrsUtils.parseServices(jsonVal));
            } else {
                b.putString(etagKey, response.getEtag());
                f.put(etagKey, GrsUtils.parseServices(response.getEtag()));
            }
            if (!TextUtils.isEmpty(response.getRedirectUrl())) {
                b.putString(
                    etagKey + DecryptString.decryptString("57eb38ca0f26094804cda5b04282311c"),
                    response.getRedirectUrl());
            }
            b.putString(
                etagKey + DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"),
                response.getExpireTimestamp());
            // Throws NumberFormatException if a() is not numeric; the string has already been
            // written to the store at this point.
            a.put(etagKey, Long.parseLong(response.getExpireTimestamp()));
        } else {
            b.putString(DecryptString.decryptString("35c33edd5ddb8bd4c4c4b4dcadfdf7afcd2574fa6a90388cabce98e41a382232"),
                response.getEtag());
            b.putString(
                DecryptString.decryptString("35c33edd5ddb8bd4c4c4b4dcadfdf7af4d26c7fb19f26d80158a92c8a31b492c"),
                response.getExpireTimestamp());
        }
        Logger.d(e, DecryptString.decryptString("4bd0d3c7387d34d98c63a0cd2c9df9e7") + f.size());
    }

    public GrsQueryManager getDispatcher() {
        return d;
    }

    /**
     * 从存储中读取缓存内容和过期时间并写入内存缓存
     */
    public void b(GrsBaseInfo baseInfo, Context context) {
        String grsParasKey = baseInfo.getGrsParasKey(true, true, context);
        String etagJson = b.getString(grsParasKey, "");
        String expireTime = b.getString(
            grsParasKey + DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"), DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));

        // Stays 0 when the stored time is missing, fails the pattern or does not parse.
        long expireAt = 0;

        if (!TextUtils.isEmpty(expireTime) && expireTime.matches(DecryptString.decryptString("3b3e960bd1925516b51ae7336ea7b112"))) {
            try {
                expireAt = Long.parseLong(expireTime);
            } catch (NumberFormatException ex) {
                Logger.w(e,
                        DecryptString.decryptString("978749cf034b194f1822563abbad83bc458d2920cdd47fbd88860fd6726b6e2ebb8efe09fe3a2db789d0ee47e3cc2c83cd89f7c2ff78e48b4eea79b2451f83f0032fff55b0d0b17128c90763a2f9dfc4"), ex);
            }
        }
        // Filled even when the stored JSON is the empty default.
        f.put(grsParasKey, GrsUtils.parseServices(etagJson));
        Logger.d(e, DecryptString.decryptString("4bd0d3c7387d34d98c63a0cd2c9df9e7") + f.size());
        a.put(grsParasKey, expireAt);
        // May start a background refresh right after loading, if the loaded time falls in the
        // 5-minute window.
        a(baseInfo, grsParasKey, context);
    }

    public GrsSharedPrefs getBackupStore() {
        return c;
    }
}

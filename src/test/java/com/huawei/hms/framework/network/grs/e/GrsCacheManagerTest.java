package com.huawei.hms.framework.network.grs.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.report.ReportPayload;
import com.huawei.hms.framework.network.grs.result.GrsQueryManager;
import com.huawei.hms.framework.network.grs.result.GrsRequestDispatcher;
import com.huawei.hms.framework.network.grs.result.GrsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The GRS result cache: save, read with its expiry state, clear, load from the store; the store's version check. */
@RunWith(RobolectricTestRunner.class)
public class GrsCacheManagerTest {
    private static final String SERVICES = "735d63a34e9c1984dc6894ba2cb94338";
    private static final String CACHE_CONTROL = "f7c135ce3f635960cfff7774773c8249";

    private final Context app = RuntimeEnvironment.getApplication();

    private final GrsCacheManager cache = new GrsCacheManager(new GrsSharedPrefs(app, "cache"),
        new GrsSharedPrefs(app, "cache-backup"), new GrsQueryManager());

    static GrsResponse answer(int result, String services, Map<String, List<String>> headers) {
        String body = "{\"8243bf0a837305e833ac42c0ae72c05f\":" + result + ",\"" + SERVICES + "\":" + services + "}";
        return new GrsResponse(200, headers, body.getBytes(StandardCharsets.UTF_8), 5);
    }

    static Map<String, List<String>> headers() {
        return Collections.singletonMap(CACHE_CONTROL, Collections.singletonList("-"));
    }

    private Map<String, String> read(GrsBaseInfo base, CacheState state) {
        return cache.getServiceUrls(base, "svc", state, app);
    }

    @Test
    public void theDispatcherSavesTheFirstGoodAnswerAndTheCacheServesIt() {
        GrsBaseInfo base = new GrsBaseInfo("save", "DE", "", "");
        GrsRequestDispatcher dispatcher = new GrsRequestDispatcher(new ReportPayload(base, app), cache);
        dispatcher.handleResult(new GrsResponse(new IOException("refused"), 5));
        assertTrue(read(base, new CacheState()).isEmpty());

        dispatcher.handleResult(answer(1, "{\"svc\":{\"ROOT\":\"https://a.test\"}}", headers()));
        dispatcher.handleResult(answer(1, "{\"svc\":{\"ROOT\":\"https://b.test\"}}", headers()));
        CacheState state = new CacheState();
        assertEquals("https://a.test", read(base, state).get("ROOT"));
        assertEquals(1, state.getState());
        String key = base.getGrsParasKey(true, true, app);
        assertEquals("{\"svc\":{\"ROOT\":\"https:\\/\\/a.test\"}}", cache.getStore().getString(key, ""));
    }

    @Test
    public void clearingDropsTheResultAndItsExpiry() {
        GrsBaseInfo base = new GrsBaseInfo("clear", "DE", "", "");
        ReportPayload payload = new ReportPayload(base, app);
        cache.saveResult(base, answer(1, "{\"svc\":{\"ROOT\":\"https://a.test\"}}", headers()), app, payload);
        cache.clearCache(base, app);
        assertTrue(read(base, new CacheState()).isEmpty());

        // an answer without headers has no expiry: it is cached, then its expiry fails to parse
        try {
            cache.saveResult(base, answer(1, "{\"svc\":{\"ROOT\":\"https://b.test\"}}", null), app, payload);
            fail();
        } catch (NumberFormatException expected) {
            // the expiry cleared before must not come back with it
        }
        CacheState state = new CacheState();
        assertEquals("https://b.test", read(base, state).get("ROOT"));
        assertEquals(2, state.getState());
    }

    @Test
    public void aResultSavedEarlierLoadsFromTheStore() {
        GrsBaseInfo base = new GrsBaseInfo("load", "DE", "", "");
        cache.getStore().putString(base.getGrsParasKey(true, true, app), "{\"svc\":{\"ROOT\":\"https://a.test\"}}");
        assertTrue(read(base, new CacheState()).isEmpty());
        cache.loadFromStore(base, app);
        CacheState state = new CacheState();
        assertEquals("https://a.test", read(base, state).get("ROOT"));
        // the stored expiry never matches its hidden pattern, so a loaded result counts as expired
        assertEquals(2, state.getState());
    }

    @Test
    public void theStoreEmptiesWhenTheAppVersionChanges() {
        GrsSharedPrefs prefs = new GrsSharedPrefs(app, "versioned");
        prefs.putString("k", "v");
        assertEquals("v", new GrsSharedPrefs(app, "versioned").getString("k", ""));
        prefs.putString("c345e85dd459a27054d0c6a7d7ac34bb", "-1");
        GrsSharedPrefs reopened = new GrsSharedPrefs(app, "versioned");
        assertEquals("", reopened.getString("k", ""));
        assertTrue(!"-1".equals(reopened.getString("c345e85dd459a27054d0c6a7d7ac34bb", "-1")));
    }
}

package com.huawei.hms.framework.network.grs.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsQueryCallback;
import com.huawei.hms.framework.network.grs.e.GrsCacheManager;
import com.huawei.hms.framework.network.grs.e.GrsSharedPrefs;
import com.huawei.hms.framework.network.grs.report.ReportPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The remote query: its outcome with the config as shipped, and how an answer is read. */
@RunWith(RobolectricTestRunner.class)
public class GrsQueryTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static GrsResponse answer(int status, String body, String... headers) {
        Map<String, List<String>> map = new HashMap<>();
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], Collections.singletonList(headers[i + 1]));
        }
        return new GrsResponse(status, map, body.getBytes(StandardCharsets.UTF_8), 5);
    }

    @Test
    public void aQueryFailsAsTheServerConfigIsUnreadable() throws InterruptedException {
        GrsQueryManager queries = new GrsQueryManager();
        GrsSharedPrefs store = new GrsSharedPrefs(app, "query");
        new GrsCacheManager(store, new GrsSharedPrefs(app, "query-backup"), queries);
        ReportPayload payload = new ReportPayload(new GrsBaseInfo("query", "DE", "", ""), app);
        assertNull(queries.queryGrs(payload, "svc", store, 5));

        final CountDownLatch failed = new CountDownLatch(1);
        queries.queryAsync(payload, new GrsQueryCallback() {
            @Override
            public void onSuccess(GrsResponse response) {
            }

            @Override
            public void onFailure() {
                failed.countDown();
            }
        }, "svc", store, 5);
        assertTrue(failed.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void anAnswerIsReadFromItsStatusHeadersAndBody() {
        String services = "\"735d63a34e9c1984dc6894ba2cb94338\":{\"svc\":{\"ROOT\":\"https://a.test\"}}";
        GrsResponse ok = answer(200, "{\"78a2a4aa22a7948ae1f480ab2f3e05f5\":0," + services + "}",
            "57eb38ca0f26094804cda5b04282311c", "tag-1");
        assertEquals(1, ok.getCacheStatus());
        assertEquals("{\"svc\":{\"ROOT\":\"https:\\/\\/a.test\"}}", ok.getEtag());
        assertEquals("tag-1", ok.getRedirectUrl());
        // no cache header: the answer keeps for a day
        long keeps = Long.parseLong(ok.getExpireTimestamp()) - System.currentTimeMillis();
        assertTrue(keeps > 86_000_000L && keeps <= 86_400_000L);

        GrsResponse partial = answer(200, "{\"8243bf0a837305e833ac42c0ae72c05f\":0," + services + "}", "k", "v");
        assertEquals(0, partial.getCacheStatus());
        GrsResponse failed = answer(200, "{\"8243bf0a837305e833ac42c0ae72c05f\":0,\"7be315c98f47d3559bdb0170bd9a6924\":7}");
        assertEquals(2, failed.getCacheStatus());
        assertEquals(7, failed.getErrorCode());
        assertEquals(1, answer(304, "", "k", "v").getCacheStatus());

        GrsResponse busy = answer(503, "", "57da563b13d7e1c242b4940574f6ef6d", "30");
        assertTrue(busy.isServiceUnavailable());
        assertEquals(30_000L, busy.getTtl());
        assertEquals(2, busy.getCacheStatus());
    }
}

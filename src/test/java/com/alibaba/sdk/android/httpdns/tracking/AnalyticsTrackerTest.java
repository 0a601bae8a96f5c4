package com.alibaba.sdk.android.httpdns.tracking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.sdk.android.utils.AlicloudTracker;
import com.alibaba.sdk.android.utils.AlicloudTrackerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Analytics as MainApplication sets it up: each track call reaches the tracker, unless a rule drops it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    static final String ACCOUNT_KEY = "3c3c71006dcdacee8ca6b5c0031116d7";

    /** The tracker that MainApplication's AnalyticsTracker sends to. */
    public static AlicloudTracker tracker() {
        return AlicloudTrackerManager.getInstance(RuntimeEnvironment.getApplication())
                .getTracker("098a1a810865d53a8d6320c653bcc97d", "0925b84de91e35ea33034a105483af3d3123895e512c1ce2caed24647db1cf17");
    }

    /** Waits until the tracker's queued hits are sent; returns the hits after the first skip ones. */
    public static List<Map.Entry<String, Map<String, String>>> sentAfter(AnalyticsTracker analytics, int skip) throws Exception {
        Field executor = AnalyticsTracker.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ThreadPoolHolder) executor.get(analytics)).getExecutor().submit(() -> { }).get();
        List<Map.Entry<String, Map<String, String>>> hits = tracker().hits();
        return hits.subList(skip, hits.size());
    }

    private static List<String> events(List<Map.Entry<String, Map<String, String>>> hits) {
        List<String> events = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> hit : hits) {
            events.add(hit.getKey());
        }
        return events;
    }

    @Test
    public void eachTrackCallReachesTheTrackerWithTheAccountId() throws Exception {
        AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        int before = tracker().hits().size();

        analytics.trackFlags("h", 1, 0, 1);
        analytics.trackDuration("h", 1200, 1);
        analytics.trackStrings("a", "b", "c");
        analytics.trackStringsWithType("a", "b", "c", 0);
        analytics.trackStringsWithFlags("a", "b", "c", 1, 1);
        analytics.trackTimedEvent("a", "b", "c", 10, 20, 1);
        analytics.trackFlagsAlt("h", 0, 0, 0);
        analytics.trackDurationAlt("h", 5, 0);
        analytics.trackStringsAlt("a", "b", "c");
        analytics.trackSingleFlag(1);
        analytics.trackSingleFlagAlt(0);
        analytics.trackSingleFlagSafe(1);
        analytics.trackSingleString("s");
        analytics.trackNoParams();

        List<Map.Entry<String, Map<String, String>>> hits = sentAfter(analytics, before);
        assertEquals(Arrays.asList("ed54c69492f72f4b0523387da6b64c25", "d0a04cc82ed42c9c17c9e0cf2cbd840a",
                "7a3465e55e38919afd39e6ead794dab1", "0f14609ee3ff83771f23a3e4ef21a9b2", "a58b8574c03e4a6d2712bd5349d477b1",
                "b499911b6727fff7e2821924babab0ddcd2574fa6a90388cabce98e41a382232", "e85ebe026a14b159674979dbeac4924f",
                "329805d11c2559a589263fe10fa57930", "53911ee3436845dc844bcc8b8c9a0e4c954be4f1164431db487d97f7a8c71930",
                "2126169e2fbc3a6e08842f8601b20b2b", "f2527bf68e9da43bd4dfe204c2e80409", "886c72804f0f6df26855cbc4c9321b31",
                "75daae3567d712af827fb70b5fb338ff178fb3cd6c2c0439643612bbb90c47ef", "e8af8671999c9ca5b0369303b1fb793f"), events(hits));
        assertEquals("1", hits.get(0).getValue().get("2492ee43e00a13b1d0c89302f30cc6f6"));
        assertEquals("100000", hits.get(13).getValue().get(ACCOUNT_KEY));
    }

    @Test
    public void argumentsOutOfRangeAreDroppedAndDurationsCapped() throws Exception {
        AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        int before = tracker().hits().size();

        analytics.trackFlags("h", 1, 0, 2);
        analytics.trackFlags("", 1, 0, 1);
        analytics.trackDuration("h", 0, 1);
        analytics.trackTimedEvent("a", "b", "c", 1, 1, 0);
        analytics.trackStringsWithFlags("a", null, "c", 1, 1);
        analytics.trackSingleFlag(2);
        analytics.trackSingleString("");
        analytics.trackDuration("h", 45000, 1);
        analytics.trackTimedEvent("a", "b", "c", 7000, -1, 3);

        List<Map.Entry<String, Map<String, String>>> hits = sentAfter(analytics, before);
        assertEquals(Arrays.asList("d0a04cc82ed42c9c17c9e0cf2cbd840a",
                "b499911b6727fff7e2821924babab0ddcd2574fa6a90388cabce98e41a382232"), events(hits));
        assertEquals("30000", hits.get(0).getValue().get("ae7876cedae7819bea250c0faba21929"));
        assertEquals("5000", hits.get(1).getValue().get("38a514e1972d0dc4d62f656ab433bdef"));
        assertEquals("-1", hits.get(1).getValue().get("3fd8234ad14abf40d11f3922e0a181b7"));
    }

    @Test
    public void disableAndLockOutlastsSetEnabled() throws Exception {
        Constructor<AnalyticsTracker> create = AnalyticsTracker.class.getDeclaredConstructor(Context.class);
        create.setAccessible(true);
        AnalyticsTracker analytics = create.newInstance(RuntimeEnvironment.getApplication());
        int before = tracker().hits().size();

        analytics.setEnabled(false);
        analytics.trackNoParams();
        analytics.setEnabled(true);
        analytics.trackSingleFlag(1);
        analytics.disableAndLock();
        analytics.setEnabled(true);
        analytics.trackSingleFlag(0);

        assertEquals(Arrays.asList("2126169e2fbc3a6e08842f8601b20b2b"), events(sentAfter(analytics, before)));
    }
}

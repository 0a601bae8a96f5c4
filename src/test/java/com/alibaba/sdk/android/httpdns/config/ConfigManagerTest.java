package com.alibaba.sdk.android.httpdns.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.sdk.android.beacon.Beacon;
import com.alibaba.sdk.android.httpdns.HttpDnsSettings;
import com.alibaba.sdk.android.httpdns.tracking.AnalyticsTracker;
import com.alibaba.sdk.android.httpdns.tracking.AnalyticsTrackerTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The remote switch as MainApplication starts it: configs served to the poller turn analytics and HTTP-DNS off and on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private static final String KEY = "204d6e5dbc4d4e88f86c6058c0538d7d0e18514561ad563fab424cc04850ea59";
    private static final String DNS_SWITCH = "7c0d18d010bb932228d8f5cd5b409b57";
    private static final String ENABLED = "97366f6a44198541078d28283a7a3ddb";
    private static final String SETTINGS = "3fdfa6a8ceb082bfe280788c0afc377d";
    private static final String OFF = "774d94dc2e6aed22302f787c75f9b589";

    private static String switches(String value) throws Exception {
        return new JSONObject().put(DNS_SWITCH, value).put(ENABLED, value).put(SETTINGS, value).toString();
    }

    /** Serves the configs and lets the poller's next round hand them over. */
    private static void serveAndPoll(String key, String value) {
        RuntimeEnvironment.getApplication();
        Beacon.serve(key, value);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        Beacon.serve(key, null);
    }

    /** Whether analytics still sends: one track call, then the hits that reached the tracker. */
    private static boolean analyticsSends() throws Exception {
        AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        int before = AnalyticsTrackerTest.tracker().hits().size();
        analytics.trackNoParams();
        return !AnalyticsTrackerTest.sentAfter(analytics, before).isEmpty();
    }

    @After
    public void switchBackOn() throws Exception {
        serveAndPoll(KEY, switches("1"));
    }

    @Test
    public void servedSwitchesTurnAnalyticsAndHttpDnsOffThenOnAtTheNextPoll() throws Exception {
        serveAndPoll(KEY, switches(OFF));
        assertFalse(ConfigManager.getInstance().isEnabled());
        assertFalse(HttpDnsSettings.isEnabled());
        assertFalse(analyticsSends());

        serveAndPoll(KEY, switches("1"));
        assertTrue(ConfigManager.getInstance().isEnabled());
        assertTrue(HttpDnsSettings.isEnabled());
        assertTrue(analyticsSends());
    }

    @Test
    public void offInOtherCaseTurnsOffAllButTheSettingsSwitch() throws Exception {
        serveAndPoll(KEY, switches(OFF.toUpperCase()));

        assertFalse(ConfigManager.getInstance().isEnabled());
        assertTrue(HttpDnsSettings.isEnabled());
        assertFalse(analyticsSends());
    }

    @Test
    public void keyMatchesInAnyCaseWhileOtherKeysAndUnreadableValuesChangeNothing() throws Exception {
        serveAndPoll(KEY.toUpperCase(), new JSONObject().put(ENABLED, OFF).toString());
        assertFalse(ConfigManager.getInstance().isEnabled());

        serveAndPoll("other", switches("1"));
        serveAndPoll(KEY, "{" + ENABLED);
        assertFalse(ConfigManager.getInstance().isEnabled());
    }
}

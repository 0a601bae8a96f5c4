package app.push.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.payload.Payload;
import message.PushMessage;
import tracker.ReporterFactory;

@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {
    private static final String SERVICE_ACTION = "dd69d8fe5bf627039d17e7c8a14aa8e3f514fd868a35c0154de9f4334429a73990a16d6ef99419a4e19f42180020d217a9a0ed80c7c5bbb8cf5c264470424b1d";
    private static final String SERVICE_PACKAGE = "e999695ff3e4e94fe3dde24e71bf9566";
    private static final String EXTRAS = "d097c2349c3f12133533ce2a4a14557d1adec7b14084cc634eca168c15d73c5f";

    private final Application app = RuntimeEnvironment.getApplication();

    private Map<?, ?> reported(String taskId) {
        for (Payload payload : ReporterFactory.getReporter(app, null, null).getStore().getEntries().getPayloads()) {
            if (taskId.equals(payload.getParams().get("taskId"))) {
                return payload.getParams();
            }
        }
        return null;
    }

    private void installPushService() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = SERVICE_PACKAGE;
        info.serviceInfo.name = SERVICE_PACKAGE + ".Service";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(SERVICE_ACTION), info);
    }

    /** Callers pass the package first and the task id third; the event keeps each in its own field. */
    @Test
    public void eventWithoutPushServiceIsReportedLocallyWithPackageAndTaskInPlace() {
        PushRouter.reportClickEvent(app, "com.example", "device-1", "task-1", "seq-1", "1700000000");
        Map<?, ?> event = reported("task-1");
        assertEquals("com.example", event.get("packageName"));
        assertEquals("device-1", event.get("messageId"));
        assertEquals(1700000000L, event.get("timestamp"));
        assertEquals("1", event.get("sequence"));
        assertEquals(true, event.get("active"));
    }

    @Test
    public void eventGoesToThePushServiceWhenOneIsInstalled() throws Exception {
        installPushService();
        PushRouter.reportShowEvent(app, "com.example", "device-1", "task-2", "seq-1", "");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE_PACKAGE, started.getPackage());
        assertEquals("com.example", new JSONObject(started.getStringExtra(EXTRAS)).getString("002cefb3243b1de5f7ba244c2e980f4c"));
        assertNull(reported("task-2"));
    }

    /** The display-window stats (2200-2202) reach the push service; before, they were only logged. */
    @Test
    public void pushEventStatReachesThePushService() throws Exception {
        installPushService();
        PushRouter.reportPushEvent(app, "cb", 2201, "task-3", "device-1");
        JSONObject extras = new JSONObject(shadowOf(app).getNextStartedService().getStringExtra(EXTRAS));
        assertEquals("2201", extras.getString("7e1c5188263f077ad4e1bd6e44e5c0d0"));
        assertEquals("task-3", extras.getString("baf1a7a9efe4a9502cf0d4e25b41a61a"));
    }

    @Test
    public void parseMessageReadsItsKeysAndAnswersAnEmptyMessageForBadText() {
        PushMessage message = PushRouter.parseMessage("{\"db592e812ed2b2de7edc44dac4736a47\": \"t\", \"c13b5cf375ba383b27696628c158772e\": \"T\","
                + " \"3a3acc7110a0c889e4f40380f6d9b028\": \"C\", \"53c32e7ec0876ba62a96be8708344e5b\": \"P\"}");
        assertEquals("t", message.getTaskId());
        assertEquals("T", message.getTitle());
        assertEquals("C", message.getContent());
        assertEquals("P", message.getPayload());
        assertNotNull(PushRouter.parseMessage("not json"));
        assertNull(PushRouter.parseMessage("not json").getTaskId());
        assertTrue(PushRouter.getTaskId(new Intent()) == null);
    }
}

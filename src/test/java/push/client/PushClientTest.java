package push.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import push.service.SystemPushService;

/** PushClient's commands go to the vendor push service (its stand-in), whose answers reach the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
    private static final String COMMAND = "dda34a27368738cd7d09a95358021e91";
    private static final String JSON = "87a779dfe8f91956a55ad9c9328b0760";
    private static final String REGISTRATION_ID = "009f2771ca4613f82ba77931d8fec67e";
    private static final String LIMITED = "e477cb82486e7c7e7cf2fe858f8ddf353bdba96f8643679f5cc5beac5b30a1f1";

    private final Application app = RuntimeEnvironment.getApplication();
    private final PushClient client = PushClient.getInstance();
    private final List<String> answers = new ArrayList<>();
    private final ICallBackResultService callback = new ICallBackResultService() {
        public void onRegister(int code, String id) { answers.add("register " + code + " " + id); }
        public void onUnRegister(int code) { answers.add("unregister " + code); }
        public void onGetPushStatus(int code, int status) { answers.add("status " + code + " " + status); }
        public void onSetPushTime(int code, String time) { answers.add("time " + code + " " + time); }
        public void onGetNotificationStatus(int code, int status) { answers.add("notifications " + code + " " + status); }
        public void onError(int code, String message) { answers.add("error " + code + " " + message); }
    };

    @Before
    public void startClient() {
        // One client a process: each test starts it again with fresh call counts and no registration.
        ReflectionHelpers.setField(client, "callCounters", new ConcurrentHashMap<>());
        client.setRegistrationId(null);
        client.setResultCallback(callback);
        client.init(app, true);
        PackageInfo service = new PackageInfo();
        service.packageName = client.getServicePackage(app);
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.packageName = service.packageName;
        shadowOf(app.getPackageManager()).installPackage(service);
    }

    /** Hands each started intent to the push service; returns their commands. */
    private List<Integer> deliver() {
        List<Integer> commands = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            commands.add(intent.getIntExtra(COMMAND, 0));
            Robolectric.buildService(SystemPushService.class, intent).create().startCommand(0, 1);
        }
        return commands;
    }

    @Test
    public void initReportsAndRegisterGetsTheIdLaterCommandsCarry() throws Exception {
        assertEquals(Arrays.asList(12311), deliver());
        client.register(app, "key", "secret", null, callback);
        Intent register = shadowOf(app).peekNextStartedService();
        assertEquals(client.getServicePackage(app), register.getPackage());
        assertEquals(Build.MODEL, new JSONObject(register.getStringExtra(JSON)).get("3d6a72a4cd34cf0ae3edf34263d2d5c1"));
        assertEquals(Arrays.asList(12289), deliver());
        String id = client.getRegistrationId();
        assertEquals(Arrays.asList("register 0 " + id), answers);

        client.getNotificationStatus(null);
        assertEquals(id, shadowOf(app).peekNextStartedService().getStringExtra(REGISTRATION_ID));
        client.unregister(null);
        assertEquals(Arrays.asList(12309, 12290), deliver());
        assertEquals(Arrays.asList("register 0 " + id, "notifications 0 1", "unregister 0"), answers);
        assertNull(client.getRegistrationId());
    }

    @Test
    public void withoutThePlatformOrARegistrationNothingIsSent() {
        deliver();
        shadowOf(app.getPackageManager()).removePackage(client.getServicePackage(app));
        client.register(app, "key", "secret", null, callback);
        client.queryPushStatus();
        client.getNotificationStatus(null);
        client.setPushTime(Arrays.asList(1), 8, 0, 9, 0, null);
        assertEquals(Arrays.asList(), deliver());
        assertEquals(Arrays.asList("register -2 null", "status -2 0", "notifications -2 0",
                "time -2 503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"), answers);
    }

    @Test
    public void pushTimeMayEndAtFewerMinutesInALaterHour() throws Exception {
        deliver();
        client.setRegistrationId("r");
        client.setPushTime(Arrays.asList(1, 3), 8, 30, 22, 0, null);
        assertEquals(Arrays.asList(12298), deliver());
        JSONObject time = new JSONObject(answers.get(0).substring("time 0 ".length()));
        assertEquals("1,3", time.get("2189b0a8ceac6b2e472606ef75c7081e"));
        assertEquals(22, time.get("06fb6cdc7eb139408d8fef72fde8aa16"));
        assertThrows(IllegalArgumentException.class, () -> client.setPushTime(Arrays.asList(1), 8, 30, 8, 10, null));
        assertThrows(IllegalArgumentException.class, () -> client.setPushTime(Arrays.asList(1), 8, 30, 7, 40, null));
    }

    @Test
    public void eachCommandIsSentAtMostTwiceASecond() throws Exception {
        client.setRegistrationId("r");
        for (int i = 0; i < 3; i++) {
            client.getPushTime(null);
        }
        client.setAlias(null);
        assertEquals(Arrays.asList(12311, 12308, 12308, 12299), deliver());
        assertEquals(Arrays.asList("error -7 " + LIMITED), answers);
        Thread.sleep(1100);
        client.getPushTime(null);
        assertEquals(Arrays.asList(12308), deliver());
    }

    @Test
    public void optionCommandsCarryTheirOptionsAndTheAppsVersion() throws Exception {
        deliver();
        client.setRegistrationId("r");
        JSONObject options = new JSONObject().put("k", "v");
        client.setAlias(options);
        client.setSilentTime(options);
        client.setAccount(options);
        client.setForeground(options);
        client.setStatistics(options);
        client.setPushSwitch(1, options);
        client.queryPushStatus();
        List<Intent> sent = new ArrayList<>(shadowOf(app).getAllStartedServices());
        assertEquals(Arrays.asList(12299, 12300, 12310, 12319, 12311, 12307, 12306), deliver());
        for (Intent intent : sent.subList(0, 6)) {
            JSONObject json = new JSONObject(intent.getStringExtra(JSON));
            assertEquals("v", json.get("k"));
            assertTrue(json.has("60535ae54d4a4cb9de335972d5d34188"));
        }
        assertEquals(Arrays.asList("status 0 1"), answers);
    }

    @Test
    public void notificationSwitchesAnswerTheirOwnCallbacks() {
        deliver();
        List<Integer> switches = new ArrayList<>();
        ISetAppNotificationCallBackService set = switches::add;
        IGetAppNotificationCallBackService get = (code, status) -> switches.addAll(Arrays.asList(code, status));
        client.setNotificationSwitch(set);
        client.getNotificationSwitch(get);
        assertEquals(Arrays.asList(12317, 12318), deliver());
        assertEquals(Arrays.asList(0, 0, 1), switches);
    }

    @Test
    public void bindingHandsTheCommandOverAsABundleAndUnbinds() {
        deliver();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(client.getServicePackage(app), "service"),
                Robolectric.buildService(SystemPushService.class).create().get().onBind(null));
        client.setRegistrationId("r");
        client.bindPushService(12309);
        client.requestPushBinding();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("notifications 0 1"), answers);
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }
}

package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The launch-another-app command: PushManager2.register through CommandHandler to each handler. */
@RunWith(RobolectricTestRunner.class)
public class PushCommandsTest {
    static final String APP_ID = "c8c7c3425bba735f69d2aadede2bc2cc1c84ddbd5cb812b3a0dd1b75cfdf9ebb";
    static final String APP_NAME = "603089485b6f78fef16c8fd99c9e8d4c";
    static final String PACKAGE = "93841f5e9697feb590a0a84b44748d8328f7c11c35203d0308f8066e68461e89";
    static final String APP_KEY = "889a7190e02b7ad44233033597ca1c47";
    static final String TYPE = "f4747b60eaf32ae0b5b688e65a16d642";
    static final String CHANNEL_EXTRA = "84696355c6783b4b90de56fb9e731259";
    static final String CODE = "b41cb237497ce9b38584e3970a46c13b";
    static final String SERVICE_TYPE = "788e50afb7779f92df37256d836dbdcc";
    static final String SERVICE_CLASS = "efd017338a7490a5df283d3ec59e0e97321619333373cee50cd4ec8b77f2936572ce599b2b77839c5e286dfd5fa79206";

    /** The codes reported to the app's callback, in order; onReceived and onClicked by channel. */
    static class Codes implements CommandCallback2 {
        final List<String> results = new ArrayList<>();
        final List<String> received = new ArrayList<>();
        final List<String> clicked = new ArrayList<>();

        @Override
        public synchronized void onReceived(Context context, HashMap<String, String> data) {
            received.add(data.get(CODE));
        }

        @Override
        public synchronized void onResult(Context context, HashMap<String, String> data) {
            results.add(data.get(CODE));
        }

        @Override
        public synchronized void onClicked(Context context, HashMap<String, String> data) {
            clicked.add(data.get(CODE));
        }

        List<String> await(int count) throws InterruptedException {
            for (int i = 0; i < 500 && size() < count; i++) {
                Thread.sleep(10);
            }
            Thread.sleep(50);
            synchronized (this) {
                return new ArrayList<>(results);
            }
        }

        synchronized int size() {
            return results.size();
        }
    }

    private Application app;
    private Codes codes;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        codes = new Codes();
        PushManager2.getInstance(app).init("key", "pkg", 1, codes);
        PackageInfo target = new PackageInfo();
        target.packageName = "other.app";
        shadowOf(app.getPackageManager()).installPackage(target);
    }

    private static String payload(String type, String appName) throws Exception {
        return new JSONObject().put(APP_ID, "other.app").put(APP_NAME, appName).put(PACKAGE, "expected.id")
                .put(APP_KEY, "expected.package").put(TYPE, type).toString();
    }

    private void register(String payload, int channel) {
        PushManager2.getInstance(app).register(app, payload, channel, "expected.id", "expected.package");
    }

    @Test
    public void activityCommandStartsTheOtherAppAndReportsEachStep() throws Exception {
        Intent action = new Intent("other.OPEN").setPackage("other.app");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(action, info);

        register(payload("intent", "other.OPEN"), 3);

        assertEquals(List.of("1001", "1002", "1004", "1005", "1006"), codes.await(5));
        assertEquals(codes.results, codes.received);
        assertEquals(codes.results, codes.clicked);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("other.OPEN", started.getAction());
        assertEquals("other.app", started.getPackage());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        String channel = new String(Base64.decode(started.getStringExtra(CHANNEL_EXTRA), Base64.NO_WRAP));
        assertEquals("intent", new JSONObject(channel).getString(TYPE));
    }

    @Test
    public void commandsThatCannotRunReportTheirFailure() throws Exception {
        // the ids in the payload differ from the expected ones
        PushManager2.getInstance(app).register(app, payload("intent", "other.OPEN"), 1, "another.id", "expected.package");
        assertEquals(List.of("1001", "1008"), codes.await(2));
        // no activity answers the action
        register(payload("intent", "other.NONE"), 2);
        assertEquals(List.of("1001", "1008", "1001", "1003"), codes.await(4));
        // a type no handler takes
        register(payload("unknown", "other.OPEN"), 2);
        assertEquals(List.of("1001", "1008", "1001", "1003", "1001", "1008"), codes.await(6));
        assertEquals(List.of("1001", "1003", "1001", "1008"), codes.clicked);
    }

    @Test
    public void serviceCommandStartsTheNamedServiceAndActionCommandResolvesIt() throws Exception {
        register(payload(SERVICE_TYPE, ""), 1);
        assertEquals(List.of("1001", "1002", "1004", "1005", "1006"), codes.await(5));
        Intent byClass = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName("other.app", SERVICE_CLASS), byClass.getComponent());
        assertEquals(app.getPackageName(), byClass.getStringExtra("97732b7c33908d866afc2066b9908988"));

        Intent action = new Intent("other.SERVICE").setPackage("other.app");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "other.app";
        info.serviceInfo.name = "other.app.Worker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(action, info);
        register(payload(SERVICE_TYPE, "other.SERVICE"), 1);
        assertEquals(10, codes.await(10).size());
        assertEquals("1006", codes.results.get(9));
        Intent byAction = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName("other.app", "other.app.Worker"), byAction.getComponent());
    }

    @Test
    public void broadcastCommandIsSentAndReceivedOnTheOtherSide() throws Exception {
        register(payload("broadcast", "other.WAKE"), 1);
        assertEquals(List.of("1001", "1002", "1004", "1005", "1006"), codes.await(5));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent wake = sent.get(sent.size() - 1);
        assertEquals("other.WAKE", wake.getAction());
        assertEquals("other.app", wake.getPackage());

        PushManager2.getInstance(app).dispatch(CommandType.PUSH_COMMAND, app, wake, null);
        assertEquals("1007", codes.await(6).get(5));
        PushManager2.getInstance(app).dispatch(null, app, wake, null);
        assertEquals("1008", codes.await(7).get(6));
    }
}

package com.vivo.push.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.vivo.push.PushClient;
import com.vivo.push.PushExecutor;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.PushPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The vivo client service as the manifest declares it, fed the system push service's commands. */
@RunWith(RobolectricTestRunner.class)
public class ClientServiceTest {
    static final String ACTION = "471efa0dd16dec933a4910ed9617bffa2deb3fdc25e3f427c6f91f759dec5458a1c1c697d8c2241091817cc1511b6ff6";
    static final String PUSH_SERVICE = "471efa0dd16dec933a4910ed9617bffac84011dd83cd2e9d41b28b9e2212b85b";
    static final String PUSH_SERVICE_CLASS = "d3658dd711a2a12214e2017b711e30ed5ec23984c0f1fe50cc575020586838d88b7f60810d2f843dfbf3d34df8f34798";
    static final String NAME = "d705c0f224552f5e6af7177262ff7acd";
    static final String COUNT = "c8264e1e439359542b774093c8d21559";
    static final String MSG_ID = "7d11da64e99dc273263150d8c426f984";
    static final String NOTIFICATION = "7b1a2f1728bd6eaa4f1c1c7a8ec2b1ad";
    static final String REQUEST = "51ecb32efa5d0c24eb6b905ed978c1ad";
    static final String RECEIPT = "f3d6a88e62888ec996210f73bf49e2160039db5be8a1e9e2ce45267b5cbbb6bd";
    static final String STATS_ID = "e29158b88a1325b13edc8c4f3f704e1b456b0969149ece2139e2bc42eec54d583ef3d52256e68b09232b64d320ed1db5";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setProcesses(new ArrayList<>());
    }

    /** Starts the manifest's service for ACTION with the extras (pairs of key, value), as the system would. */
    static void send(Object... extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                bundle.putInt((String) extras[i], (Integer) value);
            } else if (value instanceof ArrayList) {
                bundle.putStringArrayList((String) extras[i], toStrings(value));
            } else {
                bundle.putString((String) extras[i], (String) value);
            }
        }
        intent.putExtras(bundle);
        ComponentName service = new ComponentName(app, app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        assertEquals(ClientService.class.getName(), service.getClassName());
        start(intent);
    }

    /** Runs the client service for the intent and waits for the work it hands to PushExecutor. */
    static void start(Intent intent) throws Exception {
        Robolectric.buildService(ClientService.class, intent).create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch drained = new CountDownLatch(1);
        PushExecutor.post(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> toStrings(Object value) {
        return (ArrayList<String>) value;
    }

    static void installPushService(long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = PUSH_SERVICE;
        info.versionCode = (int) versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PUSH_SERVICE;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The next intent started for the system push service's class, or null. */
    private Intent nextToPushService() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && PUSH_SERVICE_CLASS.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static String notification(String title, int skipType, String skipContent) {
        return "{\"title\": \"" + title + "\", \"content\": \"Body\", \"skipType\": " + skipType
                + (skipContent == null ? "" : ", \"skipContent\": \"" + skipContent + "\"") + "}";
    }

    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void setVerify(boolean on) {
        PushPrefs.getInstance(app).edit().putBoolean(PushClient.KEY_VERIFY, on).commit();
    }

    @Test
    public void notificationIsReceiptedShownAndItsArrivalReported() throws Exception {
        installPushService(1400);
        setVerify(false);

        send("command", 4, MSG_ID, 7, NOTIFICATION, notification("Hello", 1, null));

        Intent receipt = nextToPushService();
        assertEquals(2013, receipt.getIntExtra("command", 0));
        assertEquals("7", receipt.getStringExtra(RECEIPT));
        assertEquals("Hello", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        assertEquals("7", shadowOf(notifications).getActiveNotifications()[0].getTag());
        assertEquals(6L, nextToPushService().getLongExtra(STATS_ID, 0));
        assertTrue(logged(PushMessageCallback.TAG, "notification arrived: msgId 7"));

        // A tap on it is its click command, sent to this app's client service.
        start(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent());
        assertEquals(0, shadowOf(notifications).getActiveNotifications().length);
        assertTrue(logged(PushMessageCallback.TAG, "notification clicked: msgId 7"));
    }

    @Test
    public void connectedClientRefusesUnverifiedMessagesThroughTheKeystoreSigner() throws Exception {
        installPushService(1400);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String key = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        PushPrefs.getInstance(app).edit().putString("public_key", key).commit();

        send("command", 4, MSG_ID, 7, "fe7b4425f262bc011591f88bcfcabf03bc748eb057842b04f17de7c8e58a724cfcdeb48a62ce5ba50ff2ba966ee83032", "c2lnbg==",
                NOTIFICATION, notification("Hello", 1, null));

        assertEquals(2013, nextToPushService().getIntExtra("command", 0));
        assertEquals(1021L, nextToPushService().getLongExtra(STATS_ID, 0));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // The signer was reached; its hidden keystore name ends it in its error path.
        assertFalse(ShadowLog.getLogsForTag("389e3cc5f6c6331bf8472d07ea61edcc").isEmpty());
    }

    @Test
    public void clickRunsItsSkipTypeOnlyForThisApp() throws Exception {
        setVerify(false);
        send("command", 4, MSG_ID, 7, NOTIFICATION, notification("Hello", 1, null));
        assertEquals(1, shadowOf(notifications).getActiveNotifications().length);

        send("command", 5, REQUEST, "other.app", MSG_ID, 7, NOTIFICATION, notification("Hello", 1, null));
        assertEquals(1, shadowOf(notifications).getActiveNotifications().length);

        send("command", 5, REQUEST, app.getPackageName(), MSG_ID, 7, NOTIFICATION, notification("Hello", 1, null));
        assertEquals(0, shadowOf(notifications).getActiveNotifications().length);
        Intent launched = null;
        for (int i = 0; i < 100 && launched == null; i++) {
            Thread.sleep(20);
            launched = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("program.app.MainActivity", launched.getComponent().getClassName());
        assertTrue(logged(PushMessageCallback.TAG, "notification clicked: msgId 7"));

        send("command", 5, REQUEST, app.getPackageName(), MSG_ID, 8, NOTIFICATION,
                notification("Open", 4, "intent:#Intent;component=program.app/.MainActivity;S.k=v;end"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("v", opened.getStringExtra("k"));
        send("command", 5, REQUEST, app.getPackageName(), MSG_ID, 9, NOTIFICATION,
                notification("Foreign", 4, "intent:#Intent;component=other.app/.Main;end"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passThroughGoesToTheAppOnlyWhenUnchecked() throws Exception {
        // With no system push service installed, the check is still made, and refuses it.
        send("command", 3, MSG_ID, 8, "bbe3aef4f7688357fdab83ae5aece1de", "{\"content\": \"payload\"}");
        assertFalse(logged(PushMessageCallback.TAG, "pass-through 8: payload"));

        setVerify(false);
        send("command", 3, MSG_ID, 8, "bbe3aef4f7688357fdab83ae5aece1de", "{\"content\": \"payload\"}");
        assertTrue(logged(PushMessageCallback.TAG, "pass-through 8: payload"));
    }

    @Test
    public void repealRemovesTheNotificationOnlyWhenUnchecked() throws Exception {
        send("command", 4, MSG_ID, 7, NOTIFICATION, notification("Hello", 1, null));
        assertEquals(0, shadowOf(notifications).getActiveNotifications().length);
        setVerify(false);
        send("command", 4, MSG_ID, 7, NOTIFICATION, notification("Hello", 1, null));
        setVerify(true);
        String timestamp = "76ef0e11b42ec6b509c85439ea00acd8";

        send("command", 20, MSG_ID, 30, timestamp, 7);
        assertEquals(1, shadowOf(notifications).getActiveNotifications().length);

        setVerify(false);
        send("command", 20, MSG_ID, 31, timestamp, 7);
        assertEquals(0, shadowOf(notifications).getActiveNotifications().length);
    }

    @Test
    public void componentToggleSwitchesThisAppsPushService() throws Exception {
        String service = "0d06b6ed533fc7ec34b4ae4d51d2e243166b609082638602c2eb9d0a97d8c7f1aa2338bba930ff78b856a682b021bf6b";
        ComponentName component = new ComponentName(app, ClientService.class);
        PackageManager pm = app.getPackageManager();

        send("command", 12, service, 1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(component));
        send("command", 12, service, 0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(component));
        send("command", 12, service, 2);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(component));
        assertNull(pm.resolveService(new Intent(ACTION).setPackage(app.getPackageName()), 0));
    }

    @Test
    public void statsValuesAndTagsAreKept() throws Exception {
        send("command", 2016, "bbe7b8a7ef8cde8b6317a325dc21caee65a4c84c6660f834cc8dbb835029242e", 5);
        PushPrefs prefs = PushPrefs.getInstance(app);
        assertEquals(5, prefs.getInt("bbe7b8a7ef8cde8b6317a325dc21caee65a4c84c6660f834cc8dbb835029242e", 0));
        assertEquals(1, prefs.getInt("278ce40765c3888015f1c1a58302e18d12625e4f3c4b8c5b50f586d09205e564", 0));

        String add = "30a9172b046543278abb58e172ad1d19";
        String remove = "874668699b250af494818e44552954c2";
        send("command", 10, NAME, "r1", "35c8213d3e8cc99dde0e6f0920bf039f", new ArrayList<>(Arrays.asList(add + "news", add + "sport", add + "tv")));
        send("command", 10, NAME, "r2", COUNT, 3, "35c8213d3e8cc99dde0e6f0920bf039f", new ArrayList<>(Arrays.asList(remove + "news", remove + "tv")));

        assertEquals(new HashSet<>(List.of("sport")), prefs.getStringSet(PushClient.KEY_TAGS));
        assertTrue(logged(PushMessageCallback.TAG, "request r2 (3) removed tags [news, tv]"));
    }

    @Test
    public void debugCommandTurnsOnTheAppsLogAndPackageInfoWritesToIt() throws Exception {
        String value = "ddd2417b9451c8b9294033b347b1bd4db7901864470093e8b32d6757fe4a0f7f";
        send("command", 2011, value, 1);
        send("command", 101);
        assertTrue(logged(app.getPackageName(), "package program.app"));

        send("command", 2011, value, 0);
        ShadowLog.clear();
        send("command", 101);
        assertTrue(ShadowLog.getLogsForTag(app.getPackageName()).isEmpty());
    }

    @Test
    public void debugSwitchFollowsTheClientsConfigAndWritesTheLogFiles() throws Exception {
        PushLogger.setDebugEnabled(false);
        PushPrefs.getInstance(app).edit().putInt(ClientConfigManagerImpl.KEY_DEBUG, 1).commit();
        send("command", 2009);
        assertTrue(PushLogger.isDebugEnabled());
        assertTrue(logged(app.getPackageName(), "debug on: started true"));
        assertTrue(new File(app.getFilesDir(), "1d8062b14ffa2dd9f69f0f1d4b1c91d0ba00eaf233d0953b09039bceee823dfab472a28ab6687edd6da3f1146ade75da").exists());

        PushPrefs.getInstance(app).edit().putInt(ClientConfigManagerImpl.KEY_DEBUG, 0).commit();
        send("command", 2009);
        assertFalse(PushLogger.isDebugEnabled());
    }

    @Test
    public void clientCommandGoesToThePushServiceOnlyWithAnAppId() throws Exception {
        installPushService(1400);
        String tags = "db3cdc78da8a34cfbbeaa166616a2152";
        String appId = "487132d5da8cd8e45dba5bf06dcd165b";

        send("command", 2004, REQUEST, app.getPackageName(), NAME, "r3", appId, -1, tags, new ArrayList<>(List.of("news")));
        assertNull(nextToPushService());
        assertTrue(logged("PushClient", "result of request r3: 1002"));

        Bundle metaData = new Bundle();
        metaData.putInt("push.app_id", 42);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        send("command", 2004, REQUEST, app.getPackageName(), NAME, "r3", appId, -1, tags, new ArrayList<>(List.of("news")));
        Intent forwarded = nextToPushService();
        assertEquals(List.of("news"), forwarded.getStringArrayListExtra(tags));
        assertEquals(42, forwarded.getIntExtra(appId, 0));
        assertEquals(app.getPackageName(), forwarded.getStringExtra("package"));
    }
}

package com.meizu.cloud.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.meizu.cloud.pushsdk.handler.MessageV3;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;

import account.AccountInfo;
import app.push.dispatch.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    static final String ACTION = "e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e";
    static final String REGISTER_ACTION = "e834f7ad714607c278924e4995b65d406f47090137a7dda49211347899c4d79b7163d26b62903442bfa2a9af1ee48941";
    static final String TASK = "a4048d9a52fa5ef3015c8eb4875fc4ac";
    static final String MESSAGE = "d62b2b3a7354e03b8bec171b35c037c1";
    static final String MESSAGE_TEXT = "bc1b43330925e62f3ffcfc056d3d01bb";

    private final Application app = RuntimeEnvironment.getApplication();

    private static void handle(Intent intent) {
        Robolectric.buildIntentService(NotificationService.class, intent).create().handleIntent();
    }

    private Intent message(String task) {
        return new Intent(ACTION).setClass(app, NotificationService.class).putExtra(TASK, task);
    }

    private static MessageV3 parcelled(String json) throws Exception {
        return new MessageV3(new JSONObject(json));
    }

    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registerFeedbackThroughTheManifestStoresThePushId() {
        Intent intent = new Intent(REGISTER_ACTION).setPackage(app.getPackageName())
                .putExtra("582f26101f895fc38702a45f4008984f", "push-id-1");
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        assertEquals(NotificationService.class.getName(), info.serviceInfo.name);
        handle(intent);
        assertEquals("push-id-1", AccountInfo.loadRegistrationId(app));
        assertTrue(logged("onMessage push-id-1"));
    }

    @Test
    public void displayedNotificationIsShownToTheAppAndCached() throws Exception {
        handle(message("bca1a994b7f11934a11188dc222f317cb999edea1c5ab71edd735673b48b209f").putExtra(MESSAGE,
                parcelled("{\"uploadDataPackageName\": \"program.app\", \"taskId\": \"t3\", \"title\": \"T\", \"content\": \"C\"}")));
        assertTrue(logged("onShow t3 T: C"));
        Set<String> ids = app.getSharedPreferences("push_notification_cache", Context.MODE_PRIVATE)
                .getStringSet("program.app/ids", null);
        assertTrue(ids.contains(String.valueOf("t3".hashCode())));
    }

    @Test
    public void advertisementIsRecordedAndTracked() throws Exception {
        handle(message("69de43c8e91605955770de4104eb9ab1939bb759b53c4350a8d9a08b82d4bbad").putExtra(MESSAGE,
                parcelled("{\"uploadDataPackageName\": \"program.app\", \"taskId\": \"t4\", \"title\": \"T\", \"content\": \"C\","
                        + " \"advertisementOption\": {\"adPackage\": \"com.ad\", \"adInstallPackage\": \"com.ad\"}}")));
        assertTrue(logged("onShow t4 T: C"));
        assertTrue(app.getSharedPreferences("push_data_cache", Context.MODE_PRIVATE)
                .getStringSet("tracked", null).contains(String.valueOf("t4".hashCode())));
        assertTrue(app.getSharedPreferences("ff31d442f8da4ff01b3d97dbd5d1e6be0d1e937c792b853a9e4bc61ca39534bb", Context.MODE_PRIVATE)
                .contains("com.ad23217da35900ab2873a2451fcee949560eb7bd224e3b26b19bdb8cfb8427e068"));
    }

    @Test
    public void passThroughMessageGoesToTheApp() {
        handle(message("a815359f05b75cb2418a18244beca136eb0c1366b2976e21e09be6ad3dfeb29e")
                .putExtra(MESSAGE_TEXT, "{\"taskId\": \"t5\", \"title\": \"T\", \"content\": \"C\"}"));
        assertTrue(logged("onPassThrough t5 T: C"));
    }

    @Test
    public void statReportCountsTheMessageType() {
        handle(message("83c9c08b0201e60502005422ab83d0f6a48a6e117e2417396d3ed1231a8f5dda")
                .putExtra("10315db5841ea5cb36bd7ce85b98645a0826cef0bbd56605e55a1629aeba04e3f47b69ef5ce1324d04a52fa686c97d2f", "program.app")
                .putExtra("0d28ca3a0cb24a000bf55b98c3f5847c0ce52b45066a84924f105a951fe6da0c", 1)
                .putExtra("0d28ca3a0cb24a000bf55b98c3f5847c02ec4394a1852b729b2760bac3a5284b", "arrive"));
        assertEquals(1, PrefsHelper.getSubInt(app, "program.app", "arrive"));
    }

    /** The token URL is hidden, so no key is fetched and a signed message fails authentication. */
    @Test
    public void notificationMessageAndClickWithoutAKeyAreDropped() {
        handle(message("d06ccce286692b91ea14eb82df4211eed47e15ef87d8b5af0aa785c8c0fbe859")
                .putExtra(MESSAGE, "{\"taskId\": \"t6\", \"title\": \"T\", \"content\": \"C\", \"sign\": \"s\"}"));
        handle(message("f85e13f52666c8e2fb3a4b5bb7409f3e")
                .putExtra(MESSAGE_TEXT, "{\"taskId\": \"t6\", \"title\": \"T\", \"content\": \"C\", \"sign\": \"s\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        assertFalse(logged("handled by"));
    }

    @Test
    public void receiverForwardsBroadcastMessagesToTheService() {
        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName()).putExtra(TASK, "x"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        assertEquals("x", started.getStringExtra(TASK));
    }
}

package com.meizu.cloud.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import account.AccountInfo;
import app.push.dispatch.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    static final String SUCCESS = "140893f1fa297b95ee48222007a71fc6";

    private final Application app = RuntimeEnvironment.getApplication();

    /** The status that the last command broadcast to the app, under the extra. */
    private JSONObject reported(String extra) throws Exception {
        PushManager.EXECUTOR.submit(() -> { }).get(10, TimeUnit.SECONDS);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(NotificationServiceTest.ACTION, last.getAction());
        assertEquals(app.getPackageName(), last.getPackage());
        return new JSONObject(last.getStringExtra(extra));
    }

    private void register(String pushId) {
        Intent feedback = new Intent(NotificationServiceTest.REGISTER_ACTION)
                .putExtra("582f26101f895fc38702a45f4008984f", pushId);
        Robolectric.buildIntentService(NotificationService.class, feedback).create().handleIntent();
    }

    @Test
    public void switchIsWrittenThenTheServerRequestEndsAtTheHiddenMethodName() throws Exception {
        PushManager.switchPush(app, "app-1", "key-1", "push-id-1", 0, false);
        JSONObject status = reported("pushSwitchStatus");
        assertEquals("-1", status.getString("code"));
        assertTrue(status.getString("message").contains("ProtocolException"));
        assertFalse(PrefsHelper.isFlagByKeyEnabled(app, app.getPackageName()));
    }

    @Test
    public void missingFieldIsReportedWithoutARequest() throws Exception {
        PushManager.switchPush(app, "app-1", "", "push-id-1", 1, false);
        JSONObject status = reported("pushSwitchStatus");
        assertEquals("f7ca400cf5f4313169ffeec9271407a2", status.getString("code"));
        assertEquals("19fce8311a6704ac5970616dbc546f50cd2574fa6a90388cabce98e41a382232", status.getString("message"));
        assertTrue(PrefsHelper.isEnabledById(app, app.getPackageName()));
    }

    @Test
    public void unRegisterUsesTheAppsOwnPushIdAndKeepsItWhenTheServerFails() throws Exception {
        register("push-id-1");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        PushManager.unRegister(app, "app-1", "key-1");
        JSONObject status = reported("unRegisterStatus");
        assertEquals("-1", status.getString("code"));
        assertFalse(status.getBoolean("isUnRegisterSuccess"));
        assertEquals("push-id-1", AccountInfo.loadRegistrationId(app));
    }

    @Test
    public void unRegisterEndsWithoutTheServer() throws Exception {
        PushManager.unRegister(app, "app-1", "key-1");
        JSONObject status = reported("unRegisterStatus");
        assertEquals(SUCCESS, status.getString("code"));
        assertTrue(status.getBoolean("isUnRegisterSuccess"));

        register("push-id-1");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        PushManager.unRegister(app, "app-1", "key-1");
        status = reported("unRegisterStatus");
        assertEquals("88e08a14a2bef33417ebb8f088e0ed3d", status.getString("code"));
        assertFalse(status.getBoolean("isUnRegisterSuccess"));
    }
}

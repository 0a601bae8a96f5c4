package push.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meizu.cloud.pushsdk.platform.PlatformApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.push.dispatch.PrefsHelper;
import response.ApiResult;

@RunWith(RobolectricTestRunner.class)
public class SwitchCommandTest {
    private static final String SUCCESS = "140893f1fa297b95ee48222007a71fc6";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private int requests;
    private String reply;

    @After
    public void stop() {
        executor.shutdownNow();
    }

    private void run(SwitchCommand command) throws Exception {
        command.start();
        executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    private boolean notificationSwitch() {
        return PrefsHelper.isFlagByKeyEnabled(app, app.getPackageName());
    }

    /** The platform server's answers, as its reply to a switch request. */
    @Test
    public void serverSwitchesAreTakenOnlyWithItsSuccessCode() throws Exception {
        SwitchCommand command = new SwitchCommand(app, "app-1", "key-1", "push-id-1", null, executor);
        command.api = new PlatformApi(app) {
            @Override
            public ApiResult<String> switchPush(String appId, String appKey, String pushId, int type, boolean on) {
                requests++;
                return ApiResult.success(reply);
            }
        };
        command.setSwitchOn(false);
        reply = "{\"code\": \"" + SUCCESS + "\", \"switchNotificationMessage\": false}";
        run(command);
        assertFalse(notificationSwitch());
        run(command);
        assertEquals(1, requests);

        command.setSwitchOn(true);
        reply = "{\"code\": \"500\", \"switchNotificationMessage\": false}";
        run(command);
        assertTrue(notificationSwitch());
        run(command);
        assertEquals(3, requests);
    }
}

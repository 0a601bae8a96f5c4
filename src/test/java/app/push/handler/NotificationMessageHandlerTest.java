package app.push.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.meizu.cloud.pushsdk.handler.MessageV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.push.callback.MessageCallback;
import app.push.config.MessageParser;
import app.push.config.PushConfig;
import flyme.ExpandableTextStyle;
import notification.DefaultStyle;
import notification.PurePictureStyle;
import push.notification.VideoNotificationHandler;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessageHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationMessageHandler handler = new NotificationMessageHandler(app, new PushConfig());

    private static MessageV3 message(String json) {
        return MessageParser.parse("{\"packageName\": \"program.app\", \"uploadDataPackageName\": \"program.app\", \"taskId\": \"t1\","
                + " \"title\": \"Title\", \"content\": \"Text\"" + json + "}");
    }

    private static MessageV3 window(long start, long end) {
        return message(", \"timeDisplaySetting\": {\"isTimeDisplay\": true, \"startShowTime\": \"" + start + "\", \"endShowTime\": \"" + end + "\"}");
    }

    @Test
    public void displayModeFollowsTheWindowTheAdAndTheScreen() {
        long now = System.currentTimeMillis();
        assertEquals(0, handler.getActionType(message("")));
        assertEquals(1, handler.getActionType(window(now - 20_000, now - 10_000)));
        assertEquals(2, handler.getActionType(window(now - 10_000, now + 10_000)));
        assertEquals(3, handler.getActionType(window(now + 10_000, now + 20_000)));
        assertEquals(5, handler.getActionType(message(", \"advertisementOption\": {\"adInstallPackage\": \"com.ad\"}")));
        MessageV3 bright = message(", \"brightRemindSetting\": {\"isBrightRemind\": true}");
        assertEquals(0, handler.getActionType(bright));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertEquals(4, handler.getActionType(bright));
    }

    @Test
    public void styleFollowsTheBaseAndInnerStyle() {
        assertTrue(handler.getNotificationParams(message("")) instanceof DefaultStyle);
        assertTrue(handler.getNotificationParams(message(", \"notificationStyle\": {\"baseStyle\": 0, \"innerStyle\": 1}")) instanceof ExpandableTextStyle);
        assertTrue(handler.getNotificationParams(message(", \"notificationStyle\": {\"baseStyle\": 2, \"innerStyle\": 3}")) instanceof VideoNotificationHandler);
        assertTrue(handler.getNotificationParams(message(", \"notificationStyle\": {\"baseStyle\": 1}")) instanceof PurePictureStyle);
        assertTrue(handler.getNotificationParams(message(", \"notificationStyle\": {\"baseStyle\": 0, \"innerStyle\": 9}")) instanceof DefaultStyle);
    }

    /** Showing posts the notification, whose click comes back to the service, and broadcasts the message to its package. */
    @Test
    public void showPostsTheNotificationAndBroadcastsTheMessage() {
        MessageV3 message = message("");
        MessageCallback style = handler.getNotificationParams(message);
        handler.showNotification(message, style);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Title", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent click = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("f85e13f52666c8e2fb3a4b5bb7409f3e", click.getStringExtra("a4048d9a52fa5ef3015c8eb4875fc4ac"));
        assertEquals("t1", MessageParser.parse(click.getStringExtra("bc1b43330925e62f3ffcfc056d3d01bb")).getTaskId());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("program.app", broadcast.getPackage());
        assertEquals("a815359f05b75cb2418a18244beca136eb0c1366b2976e21e09be6ad3dfeb29e", broadcast.getStringExtra("a4048d9a52fa5ef3015c8eb4875fc4ac"));
    }

    @Test
    public void aMessageForAMissingUriPackageIsNotShown() {
        assertTrue(handler.shouldHandle(message("")));
        assertFalse(handler.shouldHandle(message(", \"uriPackageName\": \"com.missing\"")));
    }

    /** Without a task id the content is taken when it names this app's package. */
    @Test
    public void intentWithoutTaskIdIsTakenOnlyForThisPackage() {
        String action = "e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e";
        String content = "58974029dbf580305c448bca74cc4c23";
        assertTrue(handler.canHandle(new Intent(action).putExtra(content, "{\"171fb0ee4a33b5e967ee2f191d280d77\": \"program.app\"}")));
        assertFalse(handler.canHandle(new Intent(action).putExtra(content, "{\"171fb0ee4a33b5e967ee2f191d280d77\": \"com.other\"}")));
    }
}

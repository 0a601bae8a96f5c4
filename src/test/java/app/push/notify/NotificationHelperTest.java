package app.push.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.heytap.msp.push.notification.PushNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void summaryTakesTheBuildersSmallIconAndNeedsOne() {
        PushNotification.Builder builder = new PushNotification.Builder(app);
        assertNull(NotificationHelper.buildGroupSummary(app, "g", builder));
        builder.setSmallIcon(android.R.drawable.sym_def_app_icon, 2);
        Notification summary = NotificationHelper.buildGroupSummary(app, "g", builder);
        assertEquals("g", summary.getGroup());
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        assertEquals(android.R.drawable.sym_def_app_icon, summary.getSmallIcon().getResId());
    }

    /** The manager's service name is hidden, so the helper finds none; a given manager is searched by id. */
    @Test
    public void activeNotificationIsFoundByIdOnly() {
        assertNull(NotificationHelper.getNotificationManager(app));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(NotificationHelper.hasNotification(manager, app.getPackageName(), 4096));
        manager.notify("tag", 4096, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.sym_def_app_icon).build());
        assertTrue(NotificationHelper.hasNotification(manager, app.getPackageName(), 4096));
    }
}

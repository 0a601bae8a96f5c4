package app.push.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;

import com.heytap.msp.push.mode.NotificationSortMessage;
import com.heytap.msp.push.notification.PushNotification;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import push.client.PushClient;

@RunWith(RobolectricTestRunner.class)
public class NotificationSortManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** From API 30 on the sorter leaves the builder as it is and reports success. */
    @Test
    public void sortOnThisApiLeavesTheBuilderAndCompletes() {
        PushClient.getInstance().init(app, false);
        PushNotification.Builder builder = new PushNotification.Builder(app);
        builder.setAutoDelete(1).setImportantLevel(5).setMessageId("m1");
        List<Object> completed = new ArrayList<>();
        NotificationSortManager.getInstance().sort(builder, (success, b, removed) -> {
            completed.add(success);
            completed.add(b);
            completed.add(removed.size());
        });
        assertEquals(true, completed.get(0));
        assertEquals(builder, completed.get(1));
        assertEquals(0, completed.get(2));
        assertNull(builder.build().getGroup());
    }

    /**
     * On API 24-29 a posted 4096 summary sends the message into the summary's group unsorted;
     * auto-delete 0 never sorts. The sorter itself finds no manager (its service name is hidden),
     * so sort ends in NullPointerException there.
     */
    @Test
    public void onApi28AnExistingSummaryTakesTheMessageIntoItsGroup() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            NotificationSortManager sorter = NotificationSortManager.getInstance();
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            PushNotification.Builder builder = new PushNotification.Builder(app);
            NotificationSortMessage message = new NotificationSortMessage("m2", 7, 1, false, 0L, null);
            assertTrue(sorter.shouldCreateGroup(app, manager, message, builder));
            assertFalse(sorter.shouldCreateGroup(app, manager, new NotificationSortMessage("m3", 7, 0, false, 0L, null), builder));
            manager.notify(4096, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.sym_def_app_icon).build());
            assertFalse(sorter.shouldCreateGroup(app, manager, message, builder));
            String group = "391871e26182dccfb913e0de6b48843d" + app.getPackageName();
            assertEquals(group, builder.build().getGroup());
            assertEquals("m2", builder.getExtras().getString("4cc11af1def420624516aae8add25726cd2574fa6a90388cabce98e41a382232"));
            PushClient.getInstance().init(app, false);
            assertThrows(NullPointerException.class, () -> sorter.sort(builder.setAutoDelete(1), null));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

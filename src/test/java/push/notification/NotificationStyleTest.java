package push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.push.config.MessageParser;

@RunWith(RobolectricTestRunner.class)
public class NotificationStyleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static MessageV3 message(String json) {
        return MessageParser.parse("{\"uploadDataPackageName\": \"program.app\", \"taskId\": \"t1\", \"title\": \"T\", \"content\": \"C\"" + json + "}");
    }

    /** The large icon comes from the app's builder; outside China on other devices there is none. */
    @Test
    public void largeIconComesFromTheBuilder() {
        PushNotificationBuilder builder = new PushNotificationBuilder(app);
        builder.setAppLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        MessageV3 message = message(", \"appIconSetting\": {\"isDefaultLargeIcon\": true}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Locale.setDefault(Locale.CHINA);
        new LargeIconHandler(app, builder).show(message);
        assertNotNull(shadowOf(manager).getNotification("t1".hashCode()).getLargeIcon());
        Locale.setDefault(Locale.US);
        new LargeIconHandler(app, builder).show(message);
        assertNull(shadowOf(manager).getNotification("t1".hashCode()).getLargeIcon());
    }

    /** The video archive is downloaded, unzipped into its own directory, and named in the extras. */
    @Test
    public void videoIsUnzippedAndItsDirectoryPutInTheExtras() throws Exception {
        File zip = File.createTempFile("video", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("clip.mp4"));
            out.write(new byte[]{1, 2, 3});
        }
        MessageV3 message = message(", \"actVideoSetting\": {\"actUrl\": \"" + zip.toURI() + "\"},"
                + " \"notificationStyle\": {\"expandableText\": \"More\"}");
        Notification notification = new Notification();
        new VideoNotificationHandler(app, new PushNotificationBuilder(app)).addVideoNotification(notification, message);
        Bundle params = notification.extras.getBundle("d453900b41f758119284848fbd8e9627");
        String dir = params.getBundle("2c4a7c711ee6728ea7243b2dab2f89ee").getString("c753d1a30b46ca27640f57b76f24ad66");
        assertEquals(3, Files.readAllBytes(new File(dir, "clip.mp4").toPath()).length);
        assertTrue(dir.contains("program.app"));
    }

    @Test
    public void videoThatWaitsForWifiIsLeftOutWithoutIt() {
        MessageV3 message = message(", \"actVideoSetting\": {\"isWifiDisplay\": true, \"actUrl\": \"file:///none.zip\"}");
        Notification notification = new Notification();
        new VideoNotificationHandler(app, new PushNotificationBuilder(app)).addVideoNotification(notification, message);
        assertNull(notification.extras.getBundle("d453900b41f758119284848fbd8e9627"));
    }
}

package notification;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import push.notification.AndroidPicStyle;

/** The expanded picture without a large icon. */
public class PurePictureStyle extends AndroidPicStyle {
    public PurePictureStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void applyLargeIcon(Notification.Builder builder, MessageV3 message) {
    }
}

package notification;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

/** Title and text only. */
public class DefaultStyle extends BaseNotificationHandler {
    public DefaultStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}

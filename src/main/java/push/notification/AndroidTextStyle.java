package push.notification;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

/** The large icon and the expandable text. */
public class AndroidTextStyle extends LargeIconHandler {
    public AndroidTextStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void applyBigTextStyle(Notification.Builder builder, MessageV3 message) {
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(message.getTitle())
                .bigText(message.getNotificationStyle().getExpandableText()));
    }
}

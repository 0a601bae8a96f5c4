package flyme;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import push.notification.LargeIconHandler;

/** The Flyme expandable standard layout, built as the Android one. */
public class ExpandableStandardStyle extends LargeIconHandler {
    public ExpandableStandardStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}

package flyme;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import push.notification.AndroidTextStyle;

/** The Flyme expandable text layout, built as the Android one. */
public class ExpandableTextStyle extends AndroidTextStyle {
    public ExpandableTextStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}

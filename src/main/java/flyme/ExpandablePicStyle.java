package flyme;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import push.notification.AndroidPicStyle;

/** The Flyme expandable pic layout, built as the Android one. */
public class ExpandablePicStyle extends AndroidPicStyle {
    public ExpandablePicStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}

package push.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

/** The large icon and the expandable picture, fetched off the main thread only. */
public class AndroidPicStyle extends LargeIconHandler {
    public AndroidPicStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void applyBigPictureStyle(Notification.Builder builder, MessageV3 message) {
        if (Thread.currentThread() == context.getMainLooper().getThread()) {
            return;
        }
        Bitmap picture = downloadImage(message.getNotificationStyle().getExpandableImageUrl());
        if (picture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        }
    }
}

package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.NotificationService;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.NotifyInfo;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

import java.io.InputStream;
import java.net.URL;

import app.push.callback.MessageCallback;
import core.MessageSerializer;

/**
 * Posts a message as a notification. Each style overrides the hooks it needs: the large icon, the
 * expanded text or picture, the video extras. A click goes back to NotificationService as a click
 * intent that carries the message.
 */
public abstract class BaseNotificationHandler implements MessageCallback {
    private static final String TAG = "BaseNotificationHandler";
    private static final String CHANNEL_ID = "push";

    protected Context context;
    protected PushNotificationBuilder pushBuilder;

    protected BaseNotificationHandler(Context context, PushNotificationBuilder pushBuilder) {
        this.context = context;
        this.pushBuilder = pushBuilder;
    }

    @Override
    public void show(MessageV3 message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (MinSdkChecker.isSupportNotificationChannel()) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(clickIntent(message));
        applyLargeIcon(builder, message);
        applyBigTextStyle(builder, message);
        applyBigPictureStyle(builder, message);
        Notification notification = builder.build();
        addVideoNotification(notification, message);
        manager.notify(NotifyInfo.notifyId(message.getTaskId()), notification);
    }

    private PendingIntent clickIntent(MessageV3 message) {
        String clickPackage = pushBuilder != null ? pushBuilder.getClickPackageName() : null;
        Intent intent = new Intent(context, NotificationService.class)
                .setAction(DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e"))
                .setPackage(TextUtils.isEmpty(clickPackage) ? context.getPackageName() : clickPackage)
                .putExtra(DecryptString.decryptString("a4048d9a52fa5ef3015c8eb4875fc4ac"), DecryptString.decryptString("f85e13f52666c8e2fb3a4b5bb7409f3e"))
                .putExtra(DecryptString.decryptString("bc1b43330925e62f3ffcfc056d3d01bb"), MessageSerializer.serialize(message));
        return PendingIntent.getService(context, NotifyInfo.notifyId(message.getTaskId()), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected void applyLargeIcon(Notification.Builder builder, MessageV3 message) {
    }

    protected void applyBigTextStyle(Notification.Builder builder, MessageV3 message) {
    }

    protected void applyBigPictureStyle(Notification.Builder builder, MessageV3 message) {
    }

    protected void addVideoNotification(Notification notification, MessageV3 message) {
    }

    /** The launcher icon of the package, or null when it is not installed. */
    protected Bitmap loadAppIcon(Context context, String packageName) {
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new android.graphics.Canvas(bitmap));
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The image at the URL, or null when it cannot be read. */
    protected Bitmap downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            DebugLogger.e(TAG, "image download failed: " + e);
            return null;
        }
    }
}

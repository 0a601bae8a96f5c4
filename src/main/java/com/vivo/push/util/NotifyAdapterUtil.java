package com.vivo.push.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.decryptstringmanager.DecryptString;

/**
 * Posts the client's notifications, each under its message id as tag and NOTIFY_ID as id, in
 * the channel that MessageHandler.checkNotificationState looks at.
 */
public final class NotifyAdapterUtil {
    public static final int NOTIFY_ID = 20000;

    private NotifyAdapterUtil() {
    }

    public static String getChannelId() {
        return DecryptString.decryptString("cf4ad1d0bb3a169890756aa8f92d292c3b22224442c470dfa85c0fda20fe1e08");
    }

    public static void notify(Context context, long msgId, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(getChannelId()) == null) {
            manager.createNotificationChannel(new NotificationChannel(getChannelId(), context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(String.valueOf(msgId), NOTIFY_ID, notification);
    }

    /** Removes the client's notifications after one of them is clicked. */
    public static void cancelNotify(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == NOTIFY_ID) {
                manager.cancel(shown.getTag(), NOTIFY_ID);
            }
        }
    }

    /** Removes the notification of this message; false when it is not showing. */
    public static boolean repealNotifyById(Context context, long msgId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String tag = String.valueOf(msgId);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == NOTIFY_ID && tag.equals(shown.getTag())) {
                manager.cancel(tag, NOTIFY_ID);
                return true;
            }
        }
        return false;
    }
}

package com.xiaomi.push.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification manager as one package's notifications and channels are seen through it.
 */
public final class PackageNotifications {
    private final NotificationManager manager;
    private final String packageName;

    private PackageNotifications(NotificationManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    /** Null when there is no notification manager or no package. */
    public static PackageNotifications forPackage(Context context, String packageName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || TextUtils.isEmpty(packageName) ? null : new PackageNotifications(manager, packageName);
    }

    /** Whether notifications go to channels: Android 8 and an app that targets it. */
    public static boolean usesChannels(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26;
    }

    /** The package's notifications now showing. */
    public List<StatusBarNotification> getActiveNotifications() {
        List<StatusBarNotification> shown = new ArrayList<>();
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (packageName.equals(notification.getPackageName())) {
                shown.add(notification);
            }
        }
        return shown;
    }

    /** The channel kept under id, or null. */
    public NotificationChannel getChannel(String id) {
        return id == null ? null : manager.getNotificationChannel(id);
    }

    /** The id a channel of this package is kept under: its own id. */
    public String getStoredChannelId(String channelId) {
        return channelId;
    }
}

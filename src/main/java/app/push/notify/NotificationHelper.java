/*
 * Static helpers for the app's status-bar notifications. They build a group summary notification
 * that takes its group key and small icon from a push builder, fetch the notification system
 * service, list the app's posted notifications, and test whether one with a given id is posted.
 * hasNotification depends on getActiveNotifications, which yields null below API 23, so on those
 * versions hasNotification always reports false.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.decryptstringmanager.DecryptString;
import com.heytap.msp.push.notification.PushNotification;

/**
 * 通知辅助工具
 *
 */
public class NotificationHelper {

    /**
     * 构建一个通知摘要
     *
     * @param context   上下文
     * @param groupKey  通知分组的key
     * @param builder   {@link PushNotification}的构建类
     * @return Notification {@link Notification}的具体对象实例，没有可用图标时返回null
     */
    public static Notification buildGroupSummary(Context context, String groupKey, PushNotification.Builder builder) {
        // On API 26 and above a fixed channel id is set before the group fields, because a
        // notification without a channel is not shown on those versions.
        Notification.Builder summary = new Notification.Builder(context);
        // Android 8.0 基于channel的适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            summary.setChannelId(DecryptString.decryptString("600af90fc5ae40d320b0865204583276"));
        }
        summary.setGroup(groupKey);
        summary.setGroupSummary(true);
        if (applySmallIcon(summary, builder)) {
            return summary.build();
        }
        return null;
    }

    /**
     * Picks the small icon in priority order: an Icon object, only on API 23+ where
     * setSmallIcon(Icon) exists, then resource plus level, then resource alone. For example, no
     * Icon, iconRes 0 and any level returns false, and buildGroupSummary then returns null.
     */
    private static boolean applySmallIcon(Notification.Builder summary, PushNotification.Builder builder) {
        int iconRes = builder.getIconRes();
        int iconLevel = builder.getIconLevel();
        Icon icon = builder.getIcon();
        if (icon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            summary.setSmallIcon(icon);
            return true;
        } else if (iconRes != 0 && iconLevel != 0) {
            summary.setSmallIcon(iconRes, iconLevel);
            return true;
        } else if (iconRes != 0) {
            summary.setSmallIcon(iconRes);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取所有的通知
     *
     * @param notificationManager {@link NotificationManager}
     * @param packageName 包名
     * @return StatusBarNotification 通知集合
     */
    public static StatusBarNotification[] getActiveNotifications(NotificationManager notificationManager, String packageName) {
        // Stays null below API 23, so callers must handle null as well as an empty array.
        StatusBarNotification[] set = null;
        /**
         * {@link NotificationManager#getActiveNotifications()}只在{@link Build.VERSION_CODES#M}以上版本才有
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            set = notificationManager.getActiveNotifications();
        }
        return set;
    }

    /**
     * 获取通知管理类{@link NotificationManager}
     *
     * @param context 上下文
     * @return NotificationManager {@link NotificationManager}
     */
    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager notificationManager = null;
        // A null context, or any Throwable from getSystemService, yields null rather than an
        // exception, so callers must check the result.
        try {
            if (context != null) {
                notificationManager = (NotificationManager) context.getSystemService(DecryptString.decryptString("d7a2867411aef959b3a9becbab12e60b"));
            }
        } catch (Throwable throwable) {
        }
        return notificationManager;
    }

    /**
     * 判断通知是否存在
     *
     * @param manager {@link NotificationManager}通知管理类
     * @param packageName 包名
     * @param groupIdSummary 分组id
     * @return boolean 是否存在
     */
    public static boolean hasNotification(NotificationManager manager, String packageName, int groupIdSummary) {
        StatusBarNotification[] set = getActiveNotifications(manager, packageName);
        if (set == null || set.length == 0) {
            return false;
        }
        // Matches on notification id only, not tag, so any posted notification using that id
        // counts as present.
        for (StatusBarNotification sbn : set) {
            if (sbn.getId() == groupIdSummary) {
                return true;
            }
        }
        return false;
    }

}

package com.meizu.cloud.pushsdk.notification.model;

import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;

/**
 * The notify data of a shown message: getNotifyId() its notification id, getNotifyKey() its notify
 * key (may be empty).
 */
public class NotifyInfo {
    private final String id;
    private final String key;

    private NotifyInfo(String id, String key) {
        this.id = id;
        this.key = key;
    }

    /** Null for a message without a task id, which is never shown. */
    public static NotifyInfo from(MessageV3 message) {
        if (message == null || TextUtils.isEmpty(message.getTaskId())) {
            return null;
        }
        return new NotifyInfo(String.valueOf(notifyId(message.getTaskId())), message.toJson().optString("notifyKey"));
    }

    /** The id a message's notification is posted under. */
    public static int notifyId(String taskId) {
        return taskId == null ? 0 : taskId.hashCode();
    }

    public String getNotifyId() {
        return id;
    }

    public String getNotifyKey() {
        return key;
    }
}

package com.meizu.cloud.pushsdk.notification.model;

import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;

/** The notify data of a shown message: a() its notification id, h() its notify key (may be empty). */
public class a_2 {
    private final String id;
    private final String key;

    private a_2(String id, String key) {
        this.id = id;
        this.key = key;
    }

    /** Null for a message without a task id, which is never shown. */
    public static a_2 f(MessageV3 message) {
        if (message == null || TextUtils.isEmpty(message.getTaskId())) {
            return null;
        }
        return new a_2(String.valueOf(notifyId(message.getTaskId())), message.toJson().optString("notifyKey"));
    }

    /** The id a message's notification is posted under. */
    public static int notifyId(String taskId) {
        return taskId == null ? 0 : taskId.hashCode();
    }

    public String a() {
        return id;
    }

    public String h() {
        return key;
    }
}

package com.vivo.push.util;

import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns notification items into their JSON form and back, and into the app's message form. */
public final class NotificationConverter {
    private NotificationConverter() {
    }

    public static String toJson(InsideNotificationItem item) {
        return item == null ? null : item.toJson();
    }

    /** The item, or null when the JSON does not parse. */
    public static InsideNotificationItem fromJson(String json) {
        try {
            return new InsideNotificationItem(new JSONObject(json));
        } catch (JSONException e) {
            PushLogger.error("NotificationConverter", "bad notification: " + e.getMessage());
            return null;
        }
    }

    public static UPSNotificationMessage convert(InsideNotificationItem item) {
        return new UPSNotificationMessage(item);
    }
}

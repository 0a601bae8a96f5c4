package com.meizu.cloud.pushsdk.notification.model;

import org.json.JSONObject;

/** Where the large icon comes from: the app's default, or a URL. */
public class AppIconSetting {
    private final JSONObject o;

    public AppIconSetting(JSONObject o) {
        this.o = o;
    }

    public boolean isDefaultLargeIcon() {
        return o.optBoolean("isDefaultLargeIcon", true);
    }

    public String getLargeIconUrl() {
        return o.optString("largeIconUrl");
    }
}

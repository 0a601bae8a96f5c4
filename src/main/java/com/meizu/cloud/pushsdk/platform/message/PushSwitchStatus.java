package com.meizu.cloud.pushsdk.platform.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The switches of a push id after a switch command: notification and pass-through messages.
 */
public class PushSwitchStatus extends BasicPushStatus {
    private String pushId;
    private boolean switchNotificationMessage;
    private boolean switchThroughMessage;

    public PushSwitchStatus() {
    }

    public PushSwitchStatus(String json) {
        this(parse(json));
    }

    private PushSwitchStatus(JSONObject json) {
        super(json);
        pushId = json.optString("pushId", null);
        switchNotificationMessage = json.optBoolean("switchNotificationMessage");
        switchThroughMessage = json.optBoolean("switchThroughMessage");
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public boolean isSwitchNotificationMessage() {
        return switchNotificationMessage;
    }

    public void setSwitchNotificationMessage(boolean on) {
        this.switchNotificationMessage = on;
    }

    public boolean isSwitchThroughMessage() {
        return switchThroughMessage;
    }

    public void setSwitchThroughMessage(boolean on) {
        this.switchThroughMessage = on;
    }

    @Override
    protected void putValues(JSONObject json) throws JSONException {
        json.put("pushId", pushId).put("switchNotificationMessage", switchNotificationMessage)
                .put("switchThroughMessage", switchThroughMessage);
    }
}

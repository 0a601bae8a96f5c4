package com.meizu.cloud.pushsdk.handler;

import org.json.JSONObject;

/** A MessageV3 with its video setting read out. */
public class MessageV4 {
    private ActVideoSetting actVideoSetting;

    public static MessageV4 parse(MessageV3 message) {
        MessageV4 messageV4 = new MessageV4();
        JSONObject o = message.toJson().optJSONObject("actVideoSetting");
        messageV4.actVideoSetting = o == null ? null : new ActVideoSetting(o);
        return messageV4;
    }

    public ActVideoSetting getActVideoSetting() {
        return actVideoSetting;
    }

    /** The zipped video to download, and whether it waits for Wi-Fi. */
    public static class ActVideoSetting {
        private final JSONObject o;

        ActVideoSetting(JSONObject o) {
            this.o = o;
        }

        public boolean isWifiDisplay() {
            return o.optBoolean("isWifiDisplay");
        }

        public String getActUrl() {
            return o.optString("actUrl");
        }
    }
}

package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.cloud.pushsdk.notification.MPushMessage;
import com.meizu.cloud.pushsdk.notification.model.AppIconSetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message: the delivery fields from the intent and the fields of the message content, all
 * held in one JSON object. The same JSON is its serialized and parcelled form.
 */
public class MessageV3 implements Parcelable {
    private final JSONObject data;

    public MessageV3(JSONObject data) {
        this.data = data;
    }

    /** Reads the content JSON (an empty message when it is missing or not JSON), then adds the delivery fields. */
    public static MessageV3 parse(String packageName, String uploadDataPackageName, String pushTimestamp, String deviceId,
                                  String taskId, String seqId, String content, boolean whiteList, long delayedReportMillis) {
        MessageV3 message = new MessageV3(json(content));
        message.put("packageName", packageName).put("uploadDataPackageName", uploadDataPackageName)
                .put("pushTimestamp", pushTimestamp).put("deviceId", deviceId).put("taskId", taskId)
                .put("seqId", seqId).put("whiteList", whiteList).put("delayedReportMillis", delayedReportMillis);
        return message;
    }

    public static MessageV3 parse(String packageName, String deviceId, String taskId, MPushMessage pushMessage) {
        MessageV3 message = new MessageV3(new JSONObject());
        message.put("packageName", packageName).put("uploadDataPackageName", packageName).put("deviceId", deviceId)
                .put("taskId", taskId).put("title", pushMessage.getTitle()).put("content", pushMessage.getContent());
        return message;
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    private MessageV3 put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // only a NaN or infinite number throws, and none is put
        }
        return this;
    }

    public JSONObject toJson() {
        return data;
    }

    public String getPackageName() {
        return data.optString("packageName");
    }

    public String getUploadDataPackageName() {
        return data.optString("uploadDataPackageName");
    }

    public String getDeviceId() {
        return data.optString("deviceId");
    }

    public String getTaskId() {
        return data.optString("taskId");
    }

    public String getSeqId() {
        return data.optString("seqId");
    }

    public String getPushTimestamp() {
        return data.optString("pushTimestamp");
    }

    public long getDelayedReportMillis() {
        return data.optLong("delayedReportMillis");
    }

    public String getTitle() {
        return data.optString("title");
    }

    public String getContent() {
        return data.optString("content");
    }

    /** 0 launches the app, 1 an activity, 2 a web page, 3 nothing. */
    public int getClickType() {
        return data.optInt("clickType");
    }

    public String getActivity() {
        return data.optString("activity");
    }

    public String getWebUrl() {
        return data.optString("webUrl");
    }

    public String getUriPackageName() {
        return data.optString("uriPackageName");
    }

    public Map<String, String> getParamsMap() {
        JSONObject params = data.optJSONObject("params");
        if (params == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, params.optString(key));
        }
        return map;
    }

    public AppIconSetting getAppIconSetting() {
        JSONObject o = data.optJSONObject("appIconSetting");
        return o == null ? null : new AppIconSetting(o);
    }

    public NotificationStyle getNotificationStyle() {
        JSONObject o = data.optJSONObject("notificationStyle");
        return o == null ? null : new NotificationStyle(o);
    }

    public AdvertisementOption getAdvertisementOption() {
        JSONObject o = data.optJSONObject("advertisementOption");
        return o == null ? null : new AdvertisementOption(o);
    }

    public BrightRemindSetting getBrightRemindSetting() {
        JSONObject o = data.optJSONObject("brightRemindSetting");
        return o == null ? null : new BrightRemindSetting(o);
    }

    public TimeDisplaySetting getTimeDisplaySetting() {
        JSONObject o = data.optJSONObject("timeDisplaySetting");
        return o == null ? null : new TimeDisplaySetting(o);
    }

    @Override
    public String toString() {
        return data.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data.toString());
    }

    public static final Creator<MessageV3> CREATOR = new Creator<MessageV3>() {
        @Override
        public MessageV3 createFromParcel(Parcel source) {
            return new MessageV3(json(source.readString()));
        }

        @Override
        public MessageV3[] newArray(int size) {
            return new MessageV3[size];
        }
    };

    /** The base style (BaseStyleModel code), the inner layout (InnerStyleLayout code) and their texts. */
    public static class NotificationStyle {
        private final JSONObject o;

        NotificationStyle(JSONObject o) {
            this.o = o;
        }

        public int getBaseStyle() {
            return o.optInt("baseStyle");
        }

        public int getInnerStyle() {
            return o.optInt("innerStyle");
        }

        public String getExpandableText() {
            return o.optString("expandableText");
        }

        public String getExpandableImageUrl() {
            return o.optString("expandableImageUrl");
        }
    }

    public static class AdvertisementOption {
        private final JSONObject o;

        AdvertisementOption(JSONObject o) {
            this.o = o;
        }

        public String getAdPackage() {
            return o.optString("adPackage");
        }

        public String getAdInstallPackage() {
            return o.optString("adInstallPackage");
        }
    }

    public static class BrightRemindSetting {
        private final JSONObject o;

        BrightRemindSetting(JSONObject o) {
            this.o = o;
        }

        public boolean getIsBrightRemind() {
            return o.optBoolean("isBrightRemind");
        }
    }

    /** The display window, each bound in epoch milliseconds as a decimal string. */
    public static class TimeDisplaySetting {
        private final JSONObject o;

        TimeDisplaySetting(JSONObject o) {
            this.o = o;
        }

        public boolean isTimeDisplay() {
            return o.optBoolean("isTimeDisplay");
        }

        public String getStartShowTime() {
            return o.optString("startShowTime");
        }

        public String getEndShowTime() {
            return o.optString("endShowTime");
        }
    }
}

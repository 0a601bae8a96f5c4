package com.vivo.push.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** A notification as the push service sends it, with its pictures and its target. */
public final class InsideNotificationItem extends UPSNotificationMessage {
    private String iconUrl;
    private String purePicUrl;
    private String coverUrl;
    private boolean showBigPicOnMobileNet;
    private int targetType;
    private String targetContent;

    public InsideNotificationItem(JSONObject json) {
        this.title = json.optString("title", null);
        this.content = json.optString("content", null);
        this.skipType = json.optInt("skipType");
        this.skipContent = json.optString("skipContent", null);
        JSONObject params = json.optJSONObject("params");
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                this.params.put(key, params.optString(key));
            }
        }
        this.iconUrl = json.optString("iconUrl", null);
        this.purePicUrl = json.optString("purePicUrl", null);
        this.coverUrl = json.optString("coverUrl", null);
        this.showBigPicOnMobileNet = json.optBoolean("showBigPicOnMobileNet");
        this.targetType = json.optInt("targetType");
        this.targetContent = json.optString("targetContent", null);
    }

    public String toJson() {
        try {
            return new JSONObject().put("title", this.title).put("content", this.content)
                .put("skipType", this.skipType).put("skipContent", this.skipContent)
                .put("params", new JSONObject(this.params)).put("iconUrl", this.iconUrl)
                .put("purePicUrl", this.purePicUrl).put("coverUrl", this.coverUrl)
                .put("showBigPicOnMobileNet", this.showBigPicOnMobileNet)
                .put("targetType", this.targetType).put("targetContent", this.targetContent).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPurePicUrl() {
        return this.purePicUrl;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void clearPurePicUrl() {
        this.purePicUrl = null;
    }

    public void clearCoverUrl() {
        this.coverUrl = null;
    }

    public boolean isShowBigPicOnMobileNet() {
        return this.showBigPicOnMobileNet;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public String getTragetContent() {
        return this.targetContent;
    }
}

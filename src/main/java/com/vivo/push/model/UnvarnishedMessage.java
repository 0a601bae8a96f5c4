package com.vivo.push.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A pass-through message: content that the app gets as it is, with no notification. */
public final class UnvarnishedMessage {
    private long msgId;
    private int targetType;
    private String targetContent;
    private String content;

    public UnvarnishedMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            this.targetType = object.optInt("targetType");
            this.targetContent = object.optString("targetContent", null);
            this.content = object.optString("content", null);
        } catch (JSONException e) {
            this.content = json;
        }
    }

    public String unpackToJson() {
        try {
            return new JSONObject().put("targetType", this.targetType)
                .put("targetContent", this.targetContent).put("content", this.content).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public String getTragetContent() {
        return this.targetContent;
    }

    public String getContent() {
        return this.content;
    }
}

package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A notification as the app sees it. The skip type says what a click does: 1 opens the app, 2 a
 * URL, 3 nothing more, 4 an intent: URI; the params go along as extras.
 */
public class UPSNotificationMessage {
    protected long msgId;
    protected String title;
    protected String content;
    protected int skipType;
    protected String skipContent;
    protected Map<String, String> params = new HashMap<>();

    public UPSNotificationMessage() {
    }

    public UPSNotificationMessage(UPSNotificationMessage other) {
        this.msgId = other.msgId;
        this.title = other.title;
        this.content = other.content;
        this.skipType = other.skipType;
        this.skipContent = other.skipContent;
        this.params = new HashMap<>(other.params);
    }

    public long getMsgId() {
        return this.msgId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public int getSkipType() {
        return this.skipType;
    }

    public String getSkipContent() {
        return this.skipContent;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public String toString() {
        return "msgId " + this.msgId + ", title " + this.title + ", skipType " + this.skipType;
    }
}

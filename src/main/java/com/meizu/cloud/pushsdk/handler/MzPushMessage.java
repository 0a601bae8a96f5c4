package com.meizu.cloud.pushsdk.handler;

/** The message as the app's callbacks get it. */
public class MzPushMessage {
    private String title;
    private String content;
    private String taskId;
    private String selfDefineContentString;

    public static MzPushMessage fromMessageV3(MessageV3 message) {
        MzPushMessage pushMessage = new MzPushMessage();
        pushMessage.title = message.getTitle();
        pushMessage.content = message.getContent();
        pushMessage.taskId = message.getTaskId();
        pushMessage.selfDefineContentString = message.toJson().optString("selfDefineContentString");
        return pushMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    @Override
    public String toString() {
        return taskId + " " + title + ": " + content;
    }
}

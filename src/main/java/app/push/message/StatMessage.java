package app.push.message;

import com.meizu.cloud.pushsdk.handler.MessageV3;

/** A stat event about a message: its event type, message type and id. */
public class StatMessage {
    private final MessageV3 message;
    private String messageType;
    private int messageId;
    private int eventType;

    public StatMessage(MessageV3 message) {
        this.message = message;
    }

    public MessageV3 getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}

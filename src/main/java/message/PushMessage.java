package message;

/** A push as the push service reports it: task id, title, content and payload. */
public class PushMessage {
    private String taskId;
    private String title;
    private String content;
    private String payload;

    public PushMessage() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPayload() {
        return payload;
    }

    public static class Builder {
        private final PushMessage message = new PushMessage();

        public Builder taskId(String taskId) {
            message.taskId = taskId;
            return this;
        }

        public Builder title(String title) {
            message.title = title;
            return this;
        }

        public Builder content(String content) {
            message.content = content;
            return this;
        }

        public Builder payload(String payload) {
            message.payload = payload;
            return this;
        }

        public PushMessage build() {
            return message;
        }
    }
}

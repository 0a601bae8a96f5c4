package event;

import java.util.HashMap;
import java.util.Map;

/** One stat event of a push, as named fields. */
public class StatEvent {
    private final Map<String, Object> params;

    private StatEvent(Map<String, Object> params) {
        this.params = params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class Builder {
        private final Map<String, Object> params = new HashMap<>();

        public Builder eventName(String eventName) {
            params.put("eventName", eventName);
            return this;
        }

        public Builder count(int count) {
            params.put("count", count);
            return this;
        }

        public Builder timestamp(long timestamp) {
            params.put("timestamp", timestamp);
            return this;
        }

        public Builder actId(String actId) {
            params.put("actId", actId);
            return this;
        }

        public Builder messageId(String messageId) {
            params.put("messageId", messageId);
            return this;
        }

        public Builder sn(String sn) {
            params.put("sn", sn);
            return this;
        }

        public Builder taskId(String taskId) {
            params.put("taskId", taskId);
            return this;
        }

        public Builder source(String source) {
            params.put("source", source);
            return this;
        }

        public Builder packageName(String packageName) {
            params.put("packageName", packageName);
            return this;
        }

        public Builder callbackUrl(String callbackUrl) {
            params.put("callbackUrl", callbackUrl);
            return this;
        }

        public Builder sequence(String sequence) {
            params.put("sequence", sequence);
            return this;
        }

        public StatEvent build() {
            return new StatEvent(params);
        }
    }
}

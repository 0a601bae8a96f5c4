package app.push;

import java.util.Map;

public interface EventSink {
    void track(String key, Map<String, Object> value);

    void handle(Marker impressionPayload);
}

package app.record;

import java.util.Map;

/**
 * A reported event of one message: the event's code name, the message id, a counter, the time
 * and any extra text.
 */
public class EventRecord extends Record {
    public String code;
    public String id;
    public int counter;
    public long timestamp;
    public String extra;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("code", code);
        map.put("id", id);
        map.put("counter", counter);
        map.put("time", timestamp);
        map.put("extra", extra);
        return map;
    }
}

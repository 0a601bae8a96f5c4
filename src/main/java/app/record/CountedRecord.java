package app.record;

import java.util.Map;

/**
 * A counted event: a code with how long it took and when.
 */
public class CountedRecord extends Record {
    public int code;
    public long duration;
    public long timestamp;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("code", code);
        map.put("duration", duration);
        map.put("time", timestamp);
        return map;
    }
}

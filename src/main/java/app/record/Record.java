package app.record;

import java.util.HashMap;
import java.util.Map;

/**
 * One stats record of the push client: its event name, tag and app, and its values as a map.
 */
public abstract class Record {
    public String name;
    public String tag;
    public String packageName;

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", tag);
        map.put("package", packageName);
        return map;
    }
}

/*
 * Pairs a topic with its parameter map; the constructor keeps the given map reference, and both
 * fields stay publicly writable.
 */
package app.push;

import java.util.Map;

public class MessageData implements Marker {

    public String topic;
    public Map<String, Object> params;

    public MessageData(String topic, Map<String, Object> params) {
        this.topic = topic;
        this.params = params;
    }
}

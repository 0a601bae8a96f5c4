package app.push.config;

import com.meizu.cloud.pushsdk.handler.MessageV3;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a message from the JSON that core.MessageSerializer writes. */
public class MessageParser {

    /** Text that is not JSON gives an empty message. */
    public static MessageV3 parse(String json) {
        try {
            return new MessageV3(new JSONObject(json));
        } catch (JSONException e) {
            return new MessageV3(new JSONObject());
        }
    }
}

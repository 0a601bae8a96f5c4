package com.meizu.cloud.pushsdk.platform.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a platform command did: a code and a message. Read from the server's JSON reply, and
 * written back as JSON by toString().
 */
public class BasicPushStatus {
    private String code;
    private String message;

    public BasicPushStatus() {
    }

    protected BasicPushStatus(JSONObject json) {
        code = json.optString("code", null);
        message = json.optString("message", null);
    }

    /** The reply as JSON; a reply that is not JSON reads as an empty object. */
    protected static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Adds the subclass's fields. */
    protected void putValues(JSONObject json) throws JSONException {
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code).put("message", message);
            putValues(json);
        } catch (JSONException e) {
            // only strings and booleans are put, which never throw
        }
        return json.toString();
    }
}

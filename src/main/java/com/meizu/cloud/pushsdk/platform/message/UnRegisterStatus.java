package com.meizu.cloud.pushsdk.platform.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether an unregister command ended the app's registration.
 */
public class UnRegisterStatus extends BasicPushStatus {
    private boolean isUnRegisterSuccess;

    public UnRegisterStatus() {
    }

    public UnRegisterStatus(String json) {
        this(parse(json));
    }

    private UnRegisterStatus(JSONObject json) {
        super(json);
        isUnRegisterSuccess = json.optBoolean("isUnRegisterSuccess");
    }

    public void setIsUnRegisterSuccess(boolean success) {
        this.isUnRegisterSuccess = success;
    }

    @Override
    protected void putValues(JSONObject json) throws JSONException {
        json.put("isUnRegisterSuccess", isUnRegisterSuccess);
    }
}

package com.vivo.push.sdk;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.List;

/**
 * Stand-in for the app's push callback, the app-side code that receives what the push client
 * delivers. No app code in this tree takes the deliveries, so each is logged under TAG. The app
 * leaves arrived notifications to the client to show, and lets it load their pictures.
 */
public class PushMessageCallback {
    public static final String TAG = "PushMessageCallback";

    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        Log.i(TAG, "notification arrived: " + message);
        return false;
    }

    public boolean isAllowNet(Context context) {
        return true;
    }

    public void onNotificationClicked(Context context, UPSNotificationMessage message) {
        Log.i(TAG, "notification clicked: " + message);
    }

    public void onPassThrough(Context context, UnvarnishedMessage message) {
        Log.i(TAG, "pass-through " + message.getMsgId() + ": " + message.getContent());
    }

    public void onTagsAdded(Context context, int code, List<String> tags, List<String> aliases, String requestId) {
        Log.i(TAG, "request " + requestId + " (" + code + ") added tags " + tags + ", aliases " + aliases);
    }

    public void onTagsRemoved(Context context, int code, List<String> tags, List<String> aliases, String requestId) {
        Log.i(TAG, "request " + requestId + " (" + code + ") removed tags " + tags + ", aliases " + aliases);
    }
}

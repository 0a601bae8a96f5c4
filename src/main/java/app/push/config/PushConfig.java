package app.push.config;

import android.content.Context;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

/**
 * The app's side of the push SDK: the handlers call it for each message. An app overrides what it
 * wants to act on; by default each call is logged.
 */
public class PushConfig {
    private static final String TAG = "PushConfig";

    /** A pass-through (or register feedback) string. */
    public void onMessage(Context context, String message) {
        DebugLogger.i(TAG, "onMessage " + message);
    }

    public void onMessageArrived(Context context, MzPushMessage message) {
        DebugLogger.i(TAG, "onMessageArrived " + message);
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
        DebugLogger.i(TAG, "onNotificationClicked " + message);
    }

    public void onClick(Context context, MzPushMessage message) {
        DebugLogger.i(TAG, "onClick " + message);
    }

    public void onShow(Context context, MzPushMessage message) {
        DebugLogger.i(TAG, "onShow " + message);
    }

    public void onPassThrough(Context context, MzPushMessage message) {
        DebugLogger.i(TAG, "onPassThrough " + message);
    }

    /** Lets the app set the large icon and click package before a notification is built. */
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }
}

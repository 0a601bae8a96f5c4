package app.push.callback;

import com.meizu.cloud.pushsdk.handler.MessageV3;

/** Shows a message, e.g. as a notification. */
public interface MessageCallback {
    void show(MessageV3 message);
}

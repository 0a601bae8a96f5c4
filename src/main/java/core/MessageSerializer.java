package core;

import com.meizu.cloud.pushsdk.handler.MessageV3;

/** Writes a message as JSON; app.push.config.MessageParser reads it back. */
public class MessageSerializer {

    public static String serialize(MessageV3 message) {
        return message.toJson().toString();
    }
}

package com.xiaomi.push.service;

/**
 * The push service's names: the log directory under the app's files, the action of the ping
 * alarm's broadcast, and the text of a connection state change's reason code.
 */
public final class PushServiceConstants {
    public static final String LOG_DIR = "pushlog";
    public static final String ACTION_PING_TIMER = "app.push.PING_TIMER";

    private PushServiceConstants() {
    }

    public static String reasonText(int reason) {
        return "reason " + reason;
    }
}

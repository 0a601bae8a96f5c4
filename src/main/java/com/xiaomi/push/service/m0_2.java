package com.xiaomi.push.service;

/**
 * The push service's names: the log directory under the app's files, the action of the ping
 * alarm's broadcast, and the text of a connection state change's reason code.
 */
public final class m0_2 {
    public static final String N = "pushlog";
    public static final String o = "app.push.PING_TIMER";

    private m0_2() {
    }

    public static String a(int reason) {
        return "reason " + reason;
    }
}

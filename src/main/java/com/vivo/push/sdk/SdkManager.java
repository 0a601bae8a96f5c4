package com.vivo.push.sdk;

import com.vivo.push.PushClient;
import com.vivo.push.command.PingMessage;

/** Tells the system push service that this client's components changed, so it looks again. */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        PushClient.getInstance().sendCommand(new PingMessage());
    }
}

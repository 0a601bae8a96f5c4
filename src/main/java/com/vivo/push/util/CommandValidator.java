package com.vivo.push.util;

import com.vivo.push.PushClient;
import com.vivo.push.command.AppMessage;

/** Checks a client command's app info before it goes to the system push service. */
public final class CommandValidator {
    /** The command's app has no push app id. */
    public static final int NO_APP_ID = 1002;

    private CommandValidator() {
    }

    /** 0 when the command's app resolves to an app id, else NO_APP_ID. */
    public static int validate(AppMessage message) {
        return message.resolveAppId(PushClient.getInstance().getContext()) == -1 ? NO_APP_ID : 0;
    }
}

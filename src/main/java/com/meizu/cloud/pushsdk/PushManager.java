package com.meizu.cloud.pushsdk;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import push.command.SwitchCommand;
import push.command.UnRegisterCommand;

/**
 * The app's calls to the push platform. Each runs one command on the SDK's own thread; the
 * command's status comes back to the app as a broadcast (PlatformMessageSender).
 */
public class PushManager {
    static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    /**
     * Turns the notification (type 0), pass-through (1) or both (3) switches of the push id on or
     * off; type 2 asks for their state.
     */
    public static void switchPush(Context context, String appId, String appKey, String pushId, int type, boolean on) {
        SwitchCommand command = new SwitchCommand(context, appId, appKey, pushId, null, EXECUTOR);
        command.setSwitchType(type);
        command.setSwitchOn(on);
        command.start();
    }

    /** Ends the app's registration, the push id that the register feedback stored. */
    public static void unRegister(Context context, String appId, String appKey) {
        new UnRegisterCommand(context, appId, appKey, null, EXECUTOR).start();
    }
}

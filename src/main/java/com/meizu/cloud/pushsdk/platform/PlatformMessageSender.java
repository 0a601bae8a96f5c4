package com.meizu.cloud.pushsdk.platform;

import android.content.Context;
import android.content.Intent;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

/**
 * Tells an app what its platform commands did: a broadcast to the package with the action that
 * the SDK's messages to the app carry; a status goes as its JSON.
 */
public class PlatformMessageSender {

    /** A switch (type 0 notification, 1 pass-through) is now on or off. */
    public static void sendSwitch(Context context, int type, boolean on, String packageName) {
        send(context, packageName, new Intent().putExtra("switchType", type).putExtra("switchOn", on));
    }

    public static void sendSwitchStatus(Context context, String packageName, PushSwitchStatus status) {
        send(context, packageName, new Intent().putExtra("pushSwitchStatus", status.toString()));
    }

    public static void sendUnRegisterStatus(Context context, String packageName, UnRegisterStatus status) {
        send(context, packageName, new Intent().putExtra("unRegisterStatus", status.toString()));
    }

    private static void send(Context context, String packageName, Intent intent) {
        MzSystemUtils.sendMessageFromBroadcast(context, intent,
                DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e"),
                packageName);
    }
}

package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Takes the messages broadcast to this app (MzSystemUtils.sendMessageFromBroadcast) to NotificationService. */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClass(context, NotificationService.class));
    }
}

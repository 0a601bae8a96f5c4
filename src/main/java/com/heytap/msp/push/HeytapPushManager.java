package com.heytap.msp.push;

import android.content.Context;
import android.content.Intent;

import com.decryptstringmanager.DecryptString;

import org.json.JSONObject;

import push.client.PushClient;

/** The push SDK's manager: what the app asks of the push service beyond PushClient's commands. */
public class HeytapPushManager {

    /**
     * Asks the push service to cancel the notifications it posted for this app (command 12312,
     * which PushClient's rate limit leaves free); the JSON lists their message and notify ids.
     * Nothing is sent before PushClient has a context.
     */
    public static void cancelNotification(JSONObject notifications) {
        PushClient client = PushClient.getInstance();
        Context context = client.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(client.getServiceAction(context));
        intent.setPackage(client.getServicePackage(context));
        intent.putExtra(DecryptString.decryptString("dda34a27368738cd7d09a95358021e91"), 12312);
        intent.putExtra(DecryptString.decryptString("87a779dfe8f91956a55ad9c9328b0760"), notifications.toString());
        intent.putExtra(DecryptString.decryptString("38d04fdb16cb0e37acc87d57070a043f"), context.getPackageName());
        context.startService(intent);
    }
}

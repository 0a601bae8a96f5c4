package com.vivo.push.util;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushClient;
import com.vivo.push.command.StatsCommand;

import java.util.HashMap;

/** Reports an event to the system push service as a stats command. */
public final class NotifyUtil {
    private NotifyUtil() {
    }

    public static void report(int code, HashMap<String, String> params) {
        send(code, params);
    }

    /** Reports an event about one message, with the message id and the package extra. */
    public static void reportStatus(Context context, long msgId, long code) {
        HashMap<String, String> params = new HashMap<>();
        params.put(DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a"), String.valueOf(msgId));
        String packageExtra = PackageUtils.getPackageExtra(context, context.getPackageName());
        if (!TextUtils.isEmpty(packageExtra)) {
            params.put(DecryptString.decryptString("2f442fcc0e7186f94f1c9d9daf51cf06"), packageExtra);
        }
        send(code, params);
    }

    private static void send(long code, HashMap<String, String> params) {
        StatsCommand statsCommand = new StatsCommand(code);
        statsCommand.setParams(params);
        PushClient.getInstance().sendCommand(statsCommand);
    }
}

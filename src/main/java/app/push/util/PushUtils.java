package app.push.util;

import android.content.Context;

import app.push.dispatch.PrefsHelper;

public class PushUtils {

    /** Counts the stat messages of each type per package. */
    public static void handleStatMessage(Context context, String packageName, String messageType) {
        PrefsHelper.saveSubInt(context, packageName, messageType, PrefsHelper.getSubInt(context, packageName, messageType) + 1);
    }
}

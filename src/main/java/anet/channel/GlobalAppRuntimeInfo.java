package anet.channel;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import setup.AppGlobals;

/**
 * Facts about the running app process.
 */
public class GlobalAppRuntimeInfo {

    /**
     * True in the app's main process, whose name is the package name. Before AppGlobals is set,
     * or where the process name cannot be read (before API 28), the process counts as the target.
     */
    public static boolean isTargetProcess() {
        Context context = AppGlobals.getContext();
        if (context == null || Build.VERSION.SDK_INT < 28) {
            return true;
        }
        return context.getPackageName().equals(Application.getProcessName());
    }
}

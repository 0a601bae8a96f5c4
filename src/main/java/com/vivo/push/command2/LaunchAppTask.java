/*
 * Brings the current app to the front after a notification click; NotificationClickHandler runs
 * this task on its own thread. It first scans up to 100 running tasks for one whose top activity
 * belongs to this package and restarts that activity. Otherwise it falls back to the package's
 * launch intent. In both cases the message params are copied into the intent as string extras
 * through NotificationClickHandler.putParams.
 */
package com.vivo.push.command2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.util.PushLogger;

import java.util.List;
import java.util.Map;

final class LaunchAppTask implements Runnable {
    final Context context;
    final NotificationClickHandler handler;
    /**
     * Key/value pairs from the clicked message; may be null, which putParams treats as nothing to
     * add.
     */
    final Map params;

    LaunchAppTask(NotificationClickHandler notificationClickHandler, Context context, Map map) {
        this.handler = notificationClickHandler;
        this.context = context;
        this.params = map;
    }

    @Override
    public final void run() {
        String tag = DecryptString.decryptString("dd6d02698cb5c2e0ae1063fd55a70605f9a4965fd50538766fd854e18e1b192c");
        String packageName = this.context.getPackageName();
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(DecryptString.decryptString("ac12898fbfda516499f781bde9727cab"));
        try {
            // Any exception while querying tasks or starting the found activity is caught below
            // and logged, and the launch-intent fallback still runs; a null ActivityManager ends
            // up there too.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
            if (runningTasks != null) {
                // Bring an already running task of this app to the front
                for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                    ComponentName componentName = taskInfo.topActivity;
                    if (componentName.getPackageName().equals(packageName)) {
                        String className = componentName.getClassName();
                        PushLogger.debug(tag, DecryptString.decryptString("b9e771cc28824ac0763acb112c4db317") + className);
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        // 335544320 is FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TOP; the
                        // new-task flag is needed because the context is used to start an activity
                        // outside an activity stack.
                        intent.setFlags(335544320);
                        NotificationClickHandler.putParams(intent, this.params);
                        this.context.startActivity(intent);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            PushLogger.exception(tag, DecryptString.decryptString("0494feb926faf5da8891a18420459d4d5a97093345affbfb35d8ed0d6794e6f7"), e);
        }
        Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        if (launchIntentForPackage != null) {
            // Only FLAG_ACTIVITY_NEW_TASK is set here. If the package has no launch intent,
            // nothing is started and an error is logged.
            launchIntentForPackage.setFlags(268435456);
            NotificationClickHandler.putParams(launchIntentForPackage, this.params);
            this.context.startActivity(launchIntentForPackage);
            return;
        }
        PushLogger.error(tag, DecryptString.decryptString("d7255aaac33c8cf52633cf7bf30b2e041ace6d91b08458366e37125a470ea800"));
    }
}

package com.vivo.push.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

/** Looks at this app's state: its version and whether it may show notifications. */
public final class AppStateMonitor {
    private final Context context;

    private AppStateMonitor(Context context) {
        this.context = context;
    }

    public static AppStateMonitor getInstance(Context context) {
        return new AppStateMonitor(context);
    }

    /** Logs the app's state for its developer. */
    public void check() {
        String packageName = this.context.getPackageName();
        long version;
        try {
            version = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = -1L;
        }
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        PushLogger.info(this.context, "package " + packageName + ", version " + version + ", notifications " + manager.areNotificationsEnabled());
    }
}

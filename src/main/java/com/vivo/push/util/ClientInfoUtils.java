package com.vivo.push.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.model.PushClientInfo;

import java.util.List;

/** What the client knows of packages: the system push service, app ids, the top package. */
public final class ClientInfoUtils {
    /** Meta-data key of an app's push app id. */
    public static final String META_APP_ID = "push.app_id";

    private ClientInfoUtils() {
    }

    /** The system push service's package, as PushServiceStarter names it. */
    public static String getServicePackage() {
        return DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffac84011dd83cd2e9d41b28b9e2212b85b");
    }

    /** Null when the system push service is not installed; unavailable while it is disabled. */
    public static PushClientInfo getClientInfo(Context context) {
        String servicePackage = getServicePackage();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(servicePackage, 0);
            return new PushClientInfo(servicePackage, !info.enabled);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app id in the package's meta-data, or -1. */
    public static int getAppId(Context context, String packageName) {
        Bundle metaData = PackageUtils.getMetaData(context, packageName);
        return metaData == null ? -1 : metaData.getInt(META_APP_ID, -1);
    }

    /** The package of the foreground process, or null. */
    public static String getTopPackage(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && process.pkgList.length > 0) {
                    return process.pkgList[0];
                }
            }
        }
        return null;
    }

    /** An installed, enabled package. */
    public static boolean isPackageValid(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package has a service for the action PushServiceStarter uses when a package supports it. */
    public static boolean isPushSupported(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffa0fb22e02ef75e172f58d467a6ffee01a71fb9d7fff26fb343fd7ed582c882d30"));
        intent.setPackage(packageName);
        List<?> services = context.getPackageManager().queryIntentServices(intent, 0);
        return services != null && !services.isEmpty();
    }
}

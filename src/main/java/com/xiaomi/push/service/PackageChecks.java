package com.xiaomi.push.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What the push service checks before it launches another app: the package is installed, and
 * one of its activities answers the action.
 */
public final class PackageChecks {
    private PackageChecks() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasActivityFor(Context context, String packageName, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}

package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

/** Which platform features the running Android version offers. */
public class MinSdkChecker {

    /** Notification.Builder with build() and the expanded styles (API 16). */
    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Small icons from an Icon (API 23). */
    public static boolean isSupportSetDrawableSmallIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Notification extras that a custom view reads back (API 24). */
    public static boolean isSupportVideoNotification() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Notification channels (API 26). */
    public static boolean isSupportNotificationChannel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Whether a message goes to the package as its serialized string: true for another app, which
     * cannot unparcel this SDK's classes; this app gets the parcelled message.
     */
    public static boolean isSupportTransmitMessageValue(Context context, String packageName) {
        return packageName != null && !packageName.equals(context.getPackageName());
    }
}

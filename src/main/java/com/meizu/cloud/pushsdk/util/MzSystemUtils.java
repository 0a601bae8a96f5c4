package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import java.io.File;
import java.util.Locale;

/** Device and package queries of the push SDK. */
public class MzSystemUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the screen is on. */
    public static boolean isInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager == null || powerManager.isInteractive();
    }

    /** Broadcasts the intent with the action to the one package. */
    public static void sendMessageFromBroadcast(Context context, Intent intent, String action, String packageName) {
        intent.setAction(action);
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }

    /** A device set up outside China. */
    public static boolean isInternational() {
        return !Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
    }

    public static boolean isMeizuAndFlyme() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER) && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    /** The app's documents directory, where downloads go. */
    public static String getDocumentsPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }
}

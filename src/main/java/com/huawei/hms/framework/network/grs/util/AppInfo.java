/*
 * Static helpers that give the SDK name, the app's version name and a user-agent string. When
 * ContextHolder has an application context, it is used in place of the passed one. The user-agent
 * is built from the package name, version, OS release, device model, SDK name and app name,
 * falling back to a fixed name when the app name is empty. A null context gives an empty version
 * and a shorter user-agent that holds only the model and the SDK name.
 */
package com.huawei.hms.framework.network.grs.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;

import java.util.Locale;

/**
 * a class to get app information
 *
 */
public class AppInfo {
    public static String getSdkName() {
        return DecryptString.decryptString("e2b5b42e5c14fad9b1e10d5198ccf92d");
    }

    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        // A non-null global application context wins over the caller's context.
        Context appContext = null != ContextHolder.getAppContext() ? ContextHolder.getAppContext() : context;
        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo pkgInfo = packageManager.getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(DecryptString.decryptString("766cc24336d5ffc91338bd8dcd31e0e1"), "", e);
            return "";
        }
    }

    public static String buildUserAgent(Context context, String model, String appName) {
        if (context == null) {
            // model is concatenated into the format pattern itself, and getSdkName fills that
            // pattern's placeholder.
            return String.format(Locale.ROOT, model + DecryptString.decryptString("9b81104bdf40c0b2dcf14b6a53eb0560"), getSdkName());
        }
        Context appContext = null != ContextHolder.getAppContext() ? ContextHolder.getAppContext() : context;
        // Arguments fill the pattern in order: package, app version, OS release, device model, SDK
        // name, then the app name or its fixed fallback.
        return String.format(Locale.ROOT,
            DecryptString.decryptString("2de9de51728601b253530580fe87125be44fdc0d9d97142ae31ffdf221b478b8") + model + DecryptString.decryptString("8984abd292c3ff8640c14ee6a6cdf908"),
            appContext.getPackageName(), getAppVersion(context),
            Build.VERSION.RELEASE, Build.MODEL, getSdkName(), TextUtils.isEmpty(appName) ? DecryptString.decryptString("b8cfc062c1f5f709eb04e4706d7abee9") : appName);
    }

    public static String getUserAgent(Context context, String model, String appName) {
        return buildUserAgent(context, model, appName);
    }
}

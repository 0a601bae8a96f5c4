package com.huawei.hms.framework.common;

import android.content.Context;

/**
 * The application context, set by the app's start; null until then.
 */
public final class ContextHolder {
    private static volatile Context appContext;

    private ContextHolder() {
    }

    public static void setAppContext(Context context) {
        appContext = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}

package com.huawei.hms.feature;

import android.content.Context;

/**
 * Holds the context that a dynamic module runs in. The app's start sets it; modules built into the
 * app, such as the scan kit, read it.
 */
public final class DynamicModuleInitializer {
    private static volatile Context context;

    private DynamicModuleInitializer() {
    }

    public static void initialize(Context moduleContext) {
        context = moduleContext;
    }

    public static Context getContext() {
        return context;
    }
}

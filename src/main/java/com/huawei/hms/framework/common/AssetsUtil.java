package com.huawei.hms.framework.common;

import android.content.Context;

import java.io.IOException;

public final class AssetsUtil {
    private AssetsUtil() {
    }

    /**
     * Names in an asset folder; null when the assets cannot be read.
     */
    public static String[] list(Context context, String path) {
        try {
            return context.getAssets().list(path);
        } catch (IOException e) {
            Logger.w("AssetsUtil", "cannot list assets of " + path, e);
            return null;
        }
    }
}

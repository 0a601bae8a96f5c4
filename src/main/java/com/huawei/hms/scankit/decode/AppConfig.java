package com.huawei.hms.scankit.decode;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's own settings for the kit.
 */
final class AppConfig {
    private AppConfig() {
    }

    /** Reads the settings that the app declares as meta-data of its application in the manifest. */
    static final class Reader {
        private final Bundle metaData;

        private Reader(Bundle metaData) {
            this.metaData = metaData;
        }

        static Reader fromContext(Context context) {
            Bundle metaData = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaData = info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                // an app that cannot see itself has no settings
            }
            return new Reader(metaData == null ? new Bundle() : metaData);
        }

        /** The setting under key as text, or null when the app sets none. */
        String getString(String key) {
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        }
    }
}

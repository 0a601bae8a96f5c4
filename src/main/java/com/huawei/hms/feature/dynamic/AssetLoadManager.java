package com.huawei.hms.feature.dynamic;

import android.content.Context;
import android.os.Bundle;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Finds a module APK that ships in the app's assets as dynamic_modules/NAME/VERSION.apk and
 * extracts the highest version into the private module directory, where a class loader can open it.
 */
public final class AssetLoadManager {
    private static final String TAG = "AssetLoadManager";

    private static final String SUFFIX = ".apk";

    private AssetLoadManager() {
    }

    /**
     * The bundle holds the asset version and the extracted path; it is empty when the app ships no
     * copy of the module or the copy cannot be extracted.
     */
    public static Bundle getAssetModuleInfo(Context context, String moduleName) {
        Bundle bundle = new Bundle();
        String dir = ModuleCopy.MODULE_DIR + "/" + moduleName;
        int version = 0;
        try {
            String[] names = context.getAssets().list(dir);
            for (String name : names == null ? new String[0] : names) {
                if (name.endsWith(SUFFIX)) {
                    try {
                        version = Math.max(version, Integer.parseInt(name.substring(0, name.length() - SUFFIX.length())));
                    } catch (NumberFormatException e) {
                        Logger.w(TAG, "not a module version: " + name);
                    }
                }
            }
            if (version <= 0) {
                return bundle;
            }
            File target = new File(ModuleCopy.moduleDir(context), "asset-" + moduleName + "-" + version + SUFFIX);
            if (!target.isFile()) {
                try (InputStream in = context.getAssets().open(dir + "/" + version + SUFFIX)) {
                    ModuleCopy.copy(in, target);
                }
            }
            bundle.putInt(DecryptString.decryptString("a28e5b1fd9828205e7b54908c4b405073c5157b845e7bb2673010e41c9b51864"), version);
            bundle.putString(DecryptString.decryptString("08e77be13abdf5fca62c07cc9991cfa9"), target.getPath());
        } catch (IOException e) {
            Logger.w(TAG, "asset module " + moduleName + " unavailable", e);
        }
        return bundle;
    }
}

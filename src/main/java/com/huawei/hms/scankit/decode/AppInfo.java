/*
 * Keeps process-wide app details in static fields that are filled on first use and then reused.
 * These are a metadata Bundle holding one configured string, or the package name when none is set,
 * a lazily seeded set of excluded substrings, and the package name itself. isNotExcluded checks
 * scan text against such a set by substring search.
 */
package com.huawei.hms.scankit.decode;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.util.HashSet;

public class AppInfo {
    private static final String tag = DecryptString.decryptString("4d3cfafc7e929fb81da97f9fe1924b1e");
    public static String packageName = "";
    /**
     * Volatile so that a Bundle stored by one thread is seen by others; null means it has not been
     * built yet.
     */
    private static volatile Bundle metaDataCache = null;
    public static HashSet<String> excludedPackages = new HashSet<>();

    /**
     * A null Context yields a new empty Bundle and leaves the cache alone. Otherwise the first
     * call builds and caches the Bundle, and every later call returns that same instance whatever
     * Context it passes.
     */
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            return new Bundle();
        } else {
            if(AppInfo.metaDataCache == null) {
                Bundle bundle = new Bundle();
                try {
                    String metaValue = AppConfig.Reader.fromContext(context).getString(DecryptString.decryptString("bc46fa0dcff332304ee7faf5ed82f484"));
                    // Falls back to the package name when no configured value exists.
                    if (metaValue == null) {
                        metaValue = context.getPackageName();
                    }
                    bundle.putString(DecryptString.decryptString("fc3ae65139355b84e25e9becb21478cd"), metaValue);
                } catch (RuntimeException e) {
                    Log.e(tag, DecryptString.decryptString("17ba3511eaadfe6c2c99d4000d491fd721f6d2e81bddc5d9044e7fb96a458863"));
                } catch (Exception e) {
                    Log.e(tag, DecryptString.decryptString("fd5fe2df9971c9a521e9799c18d1e6b68e1239c9068f172f84394e2212ffcf55"));
                }

                // Stored even when reading threw, so a failed read leaves an empty cached Bundle
                // that is not retried.
                AppInfo.metaDataCache = bundle;
            }

            return AppInfo.metaDataCache;
        }
    }

    /**
     * Seeds two entries only while the set is empty and returns the shared static set itself, so
     * entries added by callers persist.
     */
    public static HashSet<String> getExcludedPackages() {
        if (excludedPackages.size() == 0) {
            excludedPackages.add(DecryptString.decryptString("e0966ca88f7f015a5df59ad31e0da60d1adec7b14084cc634eca168c15d73c5f"));
            excludedPackages.add(DecryptString.decryptString("5a3ede70f7957af33e94b759510154c6bf9bdeca8dae2e8d2dcf0ccf4d2298c2"));
        }

        return excludedPackages;
    }

    /**
     * Empty text passes; otherwise any excluded string found inside it rejects it. For example,
     * with {"ab"}, "xaby" gives false and "xy" gives true, and an empty set passes everything.
     */
    public static boolean isNotExcluded(String scanResult, HashSet<String> excludedSet) {
        if (scanResult.length() == 0) {
            return true;
        } else {
            for (String excluded : excludedSet) {
                if (scanResult.contains(excluded)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * An empty string marks the cache as unset, so the first call stores the Context's package
     * name and later calls ignore their argument.
     */
    public static String getPackageName(Context c) {
        if (packageName.length() == 0) {
            packageName = c.getPackageName();
        }

        return packageName;
    }
}

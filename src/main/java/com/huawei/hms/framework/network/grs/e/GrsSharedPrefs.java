/*
 * Wraps a PLSharedPreferences file that is shared through a static map, one instance per name
 * joined to the package name, and synchronizes every read and write on that shared instance.
 * Wrappers opened on the same file therefore serialize their access. Construction compares the
 * stored app version code with the current one and clears the whole file when they differ. Each
 * accessor returns its default, returns an empty map or does nothing when prefs is null.
 */
package com.huawei.hms.framework.network.grs.e;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.PLSharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PLSharedPreferences 的同步封装
 *
 */
public class GrsSharedPrefs {
    private static final String TAG = DecryptString.decryptString("f85d8328bf34e4e8059a2aa06549bce1");

    private static final Map<String, PLSharedPreferences> stores
        = new ConcurrentHashMap<String, PLSharedPreferences>(16);

    private final PLSharedPreferences prefs;

    public GrsSharedPrefs(Context context, String name) {
        String appName = context.getPackageName();
        Logger.d(TAG, DecryptString.decryptString("c07fbc802e0405b36f5bc6c402550e021e71d072849e62ac0e1b3cbccb497c15"), appName);
        // Locking the map makes the lookup and the insert one step, so two constructors with the
        // same name never create two instances. The key has no separator: name "grs" with package
        // "com.example.app" gives "grscom.example.app".
        synchronized (stores) {
            if (stores.containsKey(name + appName)) {
                this.prefs = stores.get(name + appName);
            } else {
                this.prefs = new PLSharedPreferences(context, name + appName);
                stores.put(name + appName, this.prefs);
            }
        }
        // 初始化时检测当前的appVersion
        // 如果发现不相等，会清空缓存
        checkAppVersion(context);
    }

    private void checkAppVersion(Context context) {
        Logger.i(TAG, DecryptString.decryptString("adaf710b5e1a13e3637510f0e279a6371f29d5684a50ff66ce3d177d55140feb60b9d90ee2c553eefe2a3e8ca8c0a6c3")
            + ContextHolder.getAppContext());
        Context tempContext = context;
        // The application context is preferred when it is set, and the passed context is the
        // fallback.
        if (ContextHolder.getAppContext() != null) {
            tempContext = ContextHolder.getAppContext();
        }
        String currentVersion;
        String packageName = tempContext.getPackageName();

        PackageManager pm = tempContext.getPackageManager();
        try {
            PackageInfo packageInfo
                = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);

            currentVersion = Long.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException error) {
            Logger.w(TAG, DecryptString.decryptString("cfaed16b1b69e5c53954e24932e12e555613438ebc6c84f0d5fdb6c806eaeedd344f6a1dd15f047c1b6001d797b1cd7f178fb3cd6c2c0439643612bbb90c47ef"));
            // If the package lookup fails, no version check runs and the stored data is kept.
            return;
        }

        String versionKey = DecryptString.decryptString("c345e85dd459a27054d0c6a7d7ac34bb");
        String storedVersion = this.getString(versionKey, "");

        // On first use the stored version is the empty default, so the file is cleared once and
        // the version is recorded.
        if (!currentVersion.equals(storedVersion)) {
            Logger.i(TAG, DecryptString.decryptString("3c804ddb01cb53eb25842d9f2272f8f9f7fbd29ad3ee5d535917a689db45b49167c617b42775ba7e866737a6e9b5f641948b742fa2fee4dea2eb8eecc640e93e"),
                new Object[]{storedVersion, currentVersion});
            // Clearing removes every key in the shared file, including entries written through
            // other wrappers on the same name. It must run before the put below, or the new
            // version would be erased too.
            this.clear();

            this.putString(versionKey, currentVersion);
        }
    }

    public String getString(String key, String defValue) {
        if (prefs == null) {
            return defValue;
        }
        synchronized (prefs) {
            return prefs.getString(key, defValue);
        }
    }

    public Map<String, ?> getAll() {
        if (prefs == null) {
            return new HashMap<String, Object>();
        }
        synchronized (prefs) {
            // The lock covers only this call. Any use of the returned map after the return happens
            // outside it.
            return prefs.getAll();
        }
    }

    public void remove(String key) {
        if (prefs == null) {
            return;
        }
        synchronized (prefs) {
            prefs.remove(key);
        }
    }

    public void clear() {
        if (prefs == null) {
            return;
        }
        synchronized (prefs) {
            prefs.clear();
        }
    }

    public void putString(String key, String value) {
        if (prefs == null) {
            return;
        }
        synchronized (prefs) {
            prefs.putString(key, value);
        }
    }
}

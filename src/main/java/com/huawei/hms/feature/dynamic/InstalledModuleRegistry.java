package com.huawei.hms.feature.dynamic;

import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names of the modules that the installer reported, one registry per process.
 */
public final class InstalledModuleRegistry {
    private static final InstalledModuleRegistry INSTANCE = new InstalledModuleRegistry();

    public final Set<String> modules = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static InstalledModuleRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The installer's result is keyed by module name; each key is added.
     */
    public void register(Bundle bundle) {
        modules.addAll(bundle.keySet());
    }
}

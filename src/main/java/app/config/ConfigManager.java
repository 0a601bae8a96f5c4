/*
 * Hands out one ConfigManagerBase per package name. Each is created on first request and kept in a
 * static map guarded by a lock. Each instance forwards string lookups to a ConfigBase built by
 * ConfigBase.create for that context and package. The one-argument getInstance prefers the
 * application context, records its package name in a static field and then calls the two-argument
 * getInstance, which rejects an empty name before touching the map.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Map;

import core.ConfigManagerBase;
import base.ConfigBase;

/**
 * Eine Implementation des ConfigManagers um applikationsweite Konfigurationen dynamisch zu laden.<br>
 * Es wird konkret eine Abstraktion fuer anwendungspezifische Konfigurationsdateien zur Verfuegung gestellt.
 */
public class ConfigManager extends ConfigManagerBase {
    private static final Map<String, ConfigManagerBase> instances = new HashMap<>();
    private static final Object lock = new Object();
    private ConfigBase delegate;
    private static String packageName;

    private ConfigManager(Context ctx, String packageName) {
        this.delegate = ConfigBase.create(ctx, packageName);
    }

    public static ConfigManagerBase getInstance(final Context ctx) {
        // Nur Application-Context benutzen
        Context appCtx = ctx.getApplicationContext();
        if (appCtx != null) {
            // The static packageName is overwritten on each call of this method in either branch,
            // so it holds the package of the most recent caller.
            packageName = appCtx.getPackageName();
            return getInstance(appCtx, packageName);
        } else {
            packageName = ctx.getPackageName();
            return getInstance(ctx, packageName);
        }
    }

    public static ConfigManagerBase getInstance(
            final Context ctx, String packageName) {
        // TextUtils.isEmpty covers both null and the empty string, so neither can become a key in
        // the instances map.
        if (TextUtils.isEmpty(packageName)) {
            String message = DecryptString.decryptString("309f908dd543edf4315f06a665b12f8d722c4b97d4a3ece6dee7ec80742c3697");
            throw new IllegalArgumentException(message);
        }

        // The lookup and the insert happen under one lock, so two threads asking for the same
        // package at once receive the same instance.
        synchronized (lock) {
            ConfigManagerBase cm = instances.get(packageName);
            if (cm == null) {
                cm = new ConfigManager(ctx, packageName);
                instances.put(packageName, cm);
            }
            return cm;
        }
    }

    @Override
    public String getString(String path) {
        return delegate.getValue(path);
    }
}

package com.vivo.push.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/** Per-package values: the app key in the manifest's meta-data, extras and the server key in the push prefs. */
public final class PackageUtils {
    /** Meta-data key of an app's push app key. */
    public static final String META_APP_KEY = "push.app_key";
    /** Prefs key of the push server's public key (Base64 X.509, RSA). */
    public static final String KEY_PUBLIC_KEY = "public_key";

    private PackageUtils() {
    }

    static Bundle getMetaData(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppKey(Context context, String packageName) {
        Bundle metaData = getMetaData(context, packageName);
        return metaData == null ? null : metaData.getString(META_APP_KEY);
    }

    /** The extra value the push service left for this package, sent back in each report. */
    public static String getPackageExtra(Context context, String packageName) {
        return PushPrefs.getInstance(context).getString(packageName);
    }

    /** The push server's public key, or null when none is saved or it does not decode. */
    public static PublicKey getAppInfo(Context context) {
        String encoded = PushPrefs.getInstance(context).getString(KEY_PUBLIC_KEY);
        if (encoded == null) {
            return null;
        }
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(encoded, Base64.NO_WRAP)));
        } catch (Exception e) {
            PushLogger.error("PackageUtils", "bad public key: " + e);
            return null;
        }
    }
}

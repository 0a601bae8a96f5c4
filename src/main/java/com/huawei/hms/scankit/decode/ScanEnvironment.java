package com.huawei.hms.scankit.decode;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.huawei.hms.feature.DynamicModuleInitializer;

import java.util.Locale;

/**
 * The device facts that go with the kit's reports. A host that wraps the kit sets
 * hasOverrideValue and overrideValue to report its own client version.
 */
public final class ScanEnvironment {
    public static volatile boolean hasOverrideValue;
    public static volatile String overrideValue;

    private ScanEnvironment() {
    }

    /** The device model. */
    static String getDeviceInfo(Context context) {
        return Build.MODEL;
    }

    /** The country of the mobile network, upper case; "" without one. */
    static String getNetworkInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        return country == null ? "" : country.toUpperCase(Locale.ENGLISH);
    }

    /** The country of the app's locale, or its language tag when withLanguage is set. */
    static String getLocaleInfo(Context context, boolean withLanguage) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return withLanguage ? locale.toLanguageTag() : locale.getCountry();
    }

    static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getSystemBuild() {
        return Build.DISPLAY;
    }

    /** "1" while do-not-disturb holds back notifications, else "0". */
    static String getSettingState() {
        Context context = DynamicModuleInitializer.getContext();
        NotificationManager manager = context == null ? null : context.getSystemService(NotificationManager.class);
        return manager != null && manager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL
                ? "1" : "0";
    }

    /** Android has no privacy mode of its own, so the reports say it is off ("0"). */
    static String getModeState() {
        return "0";
    }
}

package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Locale;

/**
 * The app's GRS settings: where its route-config assets sit, which config it names, and the
 * device's issue country.
 */
public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /**
     * The brand's asset folder followed by the separator. The app keeps its GRS assets at the
     * asset root, in no brand folder, so asset names are used as they are.
     */
    public String getBrand(String separator) {
        return "";
    }

    /**
     * The app's own route-config asset name; the app names none, so the built-in names apply.
     */
    public String getAppConfigName() {
        return "";
    }

    /**
     * The country the device is set up for: the region of its first configured locale,
     * upper-case; "" when that locale names no region.
     */
    public String getIssueCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().toUpperCase(Locale.ROOT);
    }
}

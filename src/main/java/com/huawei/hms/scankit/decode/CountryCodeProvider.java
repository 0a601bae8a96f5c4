/*
 * Resolves an issue country code once, at construction, and stores it upper-cased. It starts from
 * a fixed default and asks GrsApp for a replacement only when a context is given. With a null
 * context, the default is kept.
 */
package com.huawei.hms.scankit.decode;

import android.content.Context;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsApp;

import java.util.Locale;

public class CountryCodeProvider {
    private static final String TAG = DecryptString.decryptString("39fce1f5fd180b67c1888acd5e9e40c2");

    private String defaultCountryCode = DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf");

    private String countryCode;

    public CountryCodeProvider(Context context, boolean ft) {
        countryCode = defaultCountryCode;
        loadCountryCode(context, ft);
        // Using Locale.ENGLISH keeps the upper-casing independent of the device's locale.
        countryCode = countryCode.toUpperCase(Locale.ENGLISH);
    }

    private void loadCountryCode(Context context, boolean ft) {
        String warn = DecryptString.decryptString("2c311cac222de0de9abf7f9084d60671371e14e5976050a354e3cc33dedf9ce9");
        if (context == null) {
            return;
        }

        try {
            countryCode = GrsApp.getInstance().getIssueCountryCode(context);
            if (hasCountryCode()) {
                Logger.i(TAG, DecryptString.decryptString("c4579855d94b383ff67d53aa2595b9849079ea058895d8ce558d0da5072e8ca7"));
            }
        } catch (Exception e) {
            Logger.w(TAG, warn);
        }
    }

    private boolean hasCountryCode() {
        // Compares against the same constant as the default, so true means GrsApp returned
        // something other than the default.
        return !DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf").equals(countryCode);
    }

    public String getCountryCode() {
        return countryCode;
    }
}

package com.huawei.hms.utils;

import android.content.Context;

/**
 * The HMS base SDK's view of the HMS Core package, one per process. CertificateVerifier switches
 * it to the old signing certificate when the keystore lacks the current one.
 */
public class HMSPackageManager {
    private static HMSPackageManager instance;

    private volatile boolean useOldCertificate;

    public static synchronized HMSPackageManager getInstance(Context context) {
        if (instance == null) {
            instance = new HMSPackageManager();
        }
        return instance;
    }

    public void setUseOldCertificate(boolean useOldCertificate) {
        this.useOldCertificate = useOldCertificate;
    }
}

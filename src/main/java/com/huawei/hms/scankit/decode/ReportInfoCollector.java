/*
 * Gathers app, package and device details into an ordered string map at construction and offers
 * lookups from scan type and form codes to names. The constructor stores the context and then runs
 * collectInfo, which fills infoMap in two independent try blocks, so a failure in the first still
 * lets the second add its entries. isBlocked decides from a shared-preference flag and further
 * checks, and reportHmsInfo can later replace the client entry with the ScanEnvironment override
 * value.
 */
package com.huawei.hms.scankit.decode;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.SystemPropUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.LinkedHashMap;

abstract class ReportInfoCollector {
    /**
     * LinkedHashMap keeps insertion order; putting an existing key again replaces its value but
     * keeps its place, as reportHmsInfo does with the client entry.
     */
    LinkedHashMap<String, String> infoMap = new LinkedHashMap<>();
    Context context;
    /**
     * volatile, so a value written on one thread is visible to reads on other threads.
     */
    volatile long timestamp;

    static String defaultScanTypeName = DecryptString.decryptString("40b4daa1eef8cce08889d96ce391d50f");

    static String defaultFormName = DecryptString.decryptString("dcc633d8565898a571bcf4e44524d59b");

    /**
     * Filled by an anonymous subclass's instance initializer when the class loads; FORMAT_UNKNOWN
     * maps to defaultScanTypeName, the same name getScanTypeName returns for any code missing from
     * the table.
     */
    static SparseArray<String> scanTypeNames = new SparseArray<String>() {
        {
            put(HmsScanBase.AZTEC_SCAN_TYPE, DecryptString.decryptString("97ac20713c7d576b2ea50efc7a572420"));
            put(HmsScanBase.CODABAR_SCAN_TYPE, DecryptString.decryptString("39dac0ab9459721ff055c810a1839849"));
            put(HmsScanBase.CODE39_SCAN_TYPE, DecryptString.decryptString("c6fd820f8b5575b9e345ee681cfee34a"));
            put(HmsScanBase.CODE93_SCAN_TYPE, DecryptString.decryptString("bb47b3e5016d3039260b4c9def3431ec"));
            put(HmsScanBase.CODE128_SCAN_TYPE, DecryptString.decryptString("9e6f73b2016d2810d8377784edfbab64"));
            put(HmsScanBase.DATAMATRIX_SCAN_TYPE, DecryptString.decryptString("4c23f64d05edfd1d38c19fdc4a96cd74"));
            put(HmsScanBase.EAN8_SCAN_TYPE, DecryptString.decryptString("388a1a03e4c56989df6b2c9be99a45b7"));
            put(HmsScanBase.EAN13_SCAN_TYPE, DecryptString.decryptString("5eb31a6ed90547a5a0e4c8ec42bf7d41"));
            put(HmsScanBase.ITF14_SCAN_TYPE, DecryptString.decryptString("00e53d8aa7c075ca0c46ffdb4c5a7539"));
            put(HmsScanBase.PDF417_SCAN_TYPE, DecryptString.decryptString("a03e1957c6c2308cabb96d151594ca92"));
            put(HmsScanBase.QRCODE_SCAN_TYPE, DecryptString.decryptString("c50e828c32ab657e6dddbdcfd560fad7"));
            put(HmsScanBase.UPCCODE_A_SCAN_TYPE, DecryptString.decryptString("b32a5515d0a095cf0f49b44dc095ac2e"));
            put(HmsScanBase.UPCCODE_E_SCAN_TYPE, DecryptString.decryptString("c05f82ceeea1f69f5e16aa10d3983889"));
            put(HmsScanBase.FORMAT_UNKNOWN, defaultScanTypeName);
        }
    };

    /**
     * Built the same way; the key -1 maps to defaultFormName, which getFormName also returns for
     * any unmapped code.
     */
    static SparseArray<String> formNames = new SparseArray<String>() {
        {
            put(HmsScan.ARTICLE_NUMBER_FORM, DecryptString.decryptString("5a821c23f4724da9f3ad70a1de7b0840"));
            put(HmsScan.EMAIL_CONTENT_FORM, DecryptString.decryptString("3f8af5b9de3d010ef412a423541764cd"));
            put(HmsScan.TEL_PHONE_NUMBER_FORM,
                    DecryptString.decryptString("3d7a4af7ce85c869b2190ab0e1d11a60cd2574fa6a90388cabce98e41a382232"));
            put(HmsScan.PURE_TEXT_FORM, DecryptString.decryptString("1fac5b84a2d2fcd6683525c2d8a7e256"));
            put(HmsScan.SMS_FORM, DecryptString.decryptString("277d9647c1401aed77427bfa96cc561e"));
            put(HmsScan.URL_FORM, DecryptString.decryptString("a81d9426c0d374afa469112466d46751"));
            put(HmsScan.WIFI_CONNECT_INFO_FORM,
                    DecryptString.decryptString("8633f5fa9f7cf5c6b895d2c244122a3842399cc683f55483f648cc2e1fefe648"));
            put(HmsScan.EVENT_INFO_FORM, DecryptString.decryptString("5beba47c971e49e281996ad60edcccc7"));
            put(HmsScan.CONTACT_DETAIL_FORM, DecryptString.decryptString("7953d57e49a05af2e6732e4ca92d1d2c"));
            put(HmsScan.DRIVER_INFO_FORM, DecryptString.decryptString("096623965e0da75f7a6490d441a0a567"));
            put(HmsScan.LOCATION_COORDINATE_FORM,
                    DecryptString.decryptString("37357cf4fe788cb40e4f7e89cf8859894ac179adf955d7c670889b9b8b010216"));
            put(HmsScan.ISBN_NUMBER_FORM, DecryptString.decryptString("45c67f7a20c296aad69cfc6b0b946e17"));
            put(-1, defaultFormName);
        }
    };

    static String getScanTypeName(int mode) {
        return scanTypeNames.get(mode, defaultScanTypeName);
    }

    /**
     * Returns the value of the first of four metadata keys, tried in order, whose string is
     * non-null; a null bundle or no match yields a fixed fallback string.
     */
    private String getBundleValue(Bundle bundle) {
        String[] keys = new String[] {
                DecryptString.decryptString("b6d37bfcb24764d7b5a8e2b9d743d2dc90c8d7e0e629ee8d5135bffcd9d99caa2a9706c5036964c0460478544dff7f4e"),
                DecryptString.decryptString("20dbff18988f4cf6a46ab59b8eba4c654409a8cfa20e71757e19995eb83dff4b9799d8a54a69670abec0c5385c95066b"),
                DecryptString.decryptString("20dbff18988f4cf6a46ab59b8eba4c654409a8cfa20e71757e19995eb83dff4bc91c33fe7a1ec56ef0f2842484e26499"),
                DecryptString.decryptString("20dbff18988f4cf6a46ab59b8eba4c654409a8cfa20e71757e19995eb83dff4b0f5110de3fdebdddf32237fb16b3378f"),
        };
        if (bundle != null) {
            for (String element : keys) {
                if (bundle.getString(element) != null) {
                    return bundle.getString(element);
                }
            }
        }
        return DecryptString.decryptString("1bfc7bd4521e7b2a56584415a4d298119bd3e6c92059258978e915ed9b197cd2");
    }

    private String getOsVersionTag() {
        // Exact match on API level 24 only; every other level, higher or lower, gets the second
        // tag.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            return DecryptString.decryptString("a9860b23e1bde46690a06b234d44e523");
        }
        return DecryptString.decryptString("47b5fb1e20a10bdad0d4a28ec24be56e");
    }

    static String getFormName(int form) {
        return formNames.get(form, defaultFormName);
    }

    /**
     * context is assigned before collectInfo because collectInfo reads it; as this runs inside the
     * base constructor, subclass fields are not yet initialized then.
     */
    ReportInfoCollector(Bundle meta, Context context) {
        this.context = context;
        collectInfo(meta);
    }

    /**
     * Entries go in this order: package name, the pkg entry, app label, app id from metadata, the
     * version of a package named by a constant, a flag derived from that version, then the fixed
     * and environment entries of the second block. If a call in the first block throws, its later
     * puts are skipped but the second block still runs.
     */
    private void collectInfo(Bundle meta) {
        String defaultVersion = DecryptString.decryptString("74302e3496295df90ab00f38c58782bc");
        String errorInfo = DecryptString.decryptString("89d8ba68c9b80b2dbe137f1ab297212d0097d3a02985a4a0a00e92f25dd0ee00");
        String tag = DecryptString.decryptString("a6c16ba3bcb63688d3de86ed6e21e08a");
        try {
            String packageName = context.getPackageName();
            String pkgKey = DecryptString.decryptString("3b8e8b1a37e3726ba515406732090e4f");
            infoMap.put(pkgKey, packageName);

            String pkg = DecryptString.decryptString("fc3ae65139355b84e25e9becb21478cd");
            // When meta is null or lacks the key, the app's own package name fills this entry.
            if (meta != null && meta.containsKey(pkg)) {
                infoMap.put(pkg, meta.getString(pkg));
            } else {
                infoMap.put(pkg, packageName);
            }

            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            String appName = appInfo.loadLabel(packageManager).toString();
            String appNameKey = DecryptString.decryptString("19480cf2f33258b4703201b793ca6c46");
            infoMap.put(appNameKey, appName);

            String appIdKey = DecryptString.decryptString("c345e85dd459a27054d0c6a7d7ac34bb");
            // appInfo.metaData is null when the manifest declares no meta-data, which
            // getBundleValue turns into its fallback.
            infoMap.put(appIdKey, getBundleValue(appInfo.metaData));

            String versionName = getHmsVersionName();
            String appVersionKey = DecryptString.decryptString("9ae4f00da8f69bd7728cd8aa7997f02c");
            infoMap.put(appVersionKey, versionName);

            String is3rd = DecryptString.decryptString("b1a1cee9220b9e876d55ecdf4d47ffba");
            // defaultVersion is the same constant getHmsVersionName returns when its lookup fails,
            // so this flag separates a found version from that fallback.
            infoMap.put(is3rd, defaultVersion.equals(versionName) ? DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2") : DecryptString.decryptString("cd96603a7e143aa9ade92419c8c827fb"));
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(tag, DecryptString.decryptString("c362d80fecfca9886fc6d09b0093eb64318bfac4fa437060981c68cee47d9ea9460ad96ee761bccebeab2a30c080bdbb"));
        } catch (Exception e) {
            Logger2.error(tag, errorInfo);
        }

        try {
            String bollardKey = DecryptString.decryptString("89e2915d8fbad1ba72e9027295d9c083");
            infoMap.put(bollardKey, DecryptString.decryptString("925b949d19fd026944de9a4f2c1a8598"));
            String osver = DecryptString.decryptString("7c4d68f32c84d0a4e2f210ec8fd3b4b6");
            infoMap.put(osver, getOsVersionTag());
            String osverCode = DecryptString.decryptString("22be2c62286569549e7f39599e60cf92");
            infoMap.put(osverCode, DecryptString.decryptString("f0ead6974a9a8abe2b2b047e1caf6af4"));
            String pkgVersion = DecryptString.decryptString("ebcfec6897313e49f62e2265ee6d0c91");
            infoMap.put(pkgVersion, getVersionName());
            String clientKey = DecryptString.decryptString("b5c497740e5662d3cc057c9b01047245");
            // Uses ScanEnvironment.overrideValue when hasOverrideValue is set, else
            // defaultVersion; reportHmsInfo may put to this same key again later.
            boolean is3rd = ScanEnvironment.hasOverrideValue;
            if (is3rd) {
                infoMap.put(clientKey, ScanEnvironment.overrideValue);
            } else {
                infoMap.put(clientKey, defaultVersion);
            }
            String protocolKey = DecryptString.decryptString("788e50afb7779f92df37256d836dbdcc");
            infoMap.put(protocolKey, DecryptString.decryptString("ec7f32340f91c4134d885c644d9f158ecb73e107f09c379642c95dc36896b586"));
            String marketKey = DecryptString.decryptString("325386994014fde1e20dc681f454ee14");
            infoMap.put(marketKey, ScanEnvironment.getDeviceInfo(context));
            String countryKey = DecryptString.decryptString("ea9cab77d6babce00e2e321d02a98776");
            infoMap.put(countryKey, ScanEnvironment.getNetworkInfo(context));
            String regionKey = DecryptString.decryptString("28a2f5105b040e4d08c9002fba264362");
            infoMap.put(regionKey, ScanEnvironment.getLocaleInfo(context, false));
            String emuiKey = DecryptString.decryptString("fdbc5e4b49879005f54fe03d94493cfd");
            infoMap.put(emuiKey, ScanEnvironment.getSystemVersion());
            String magicKey = DecryptString.decryptString("e3056b0be898bc9a3330a54308d84173");
            infoMap.put(magicKey, ScanEnvironment.getSystemBuild());
            String disturbKey = DecryptString.decryptString("be3476d5c0ed7d80d0bede4c925b0500");
            infoMap.put(disturbKey, ScanEnvironment.getSettingState());
            String privacyModeKey = DecryptString.decryptString("84fc38e6bd86a57ce7c7b8d796aeebe7");
            infoMap.put(privacyModeKey, ScanEnvironment.getModeState());
        } catch (RuntimeException e) {
            Logger2.error(tag, DecryptString.decryptString("9918f48892565cb8c1be60a2dc22ee6a298f36b33f4ae4d6d07fb509c1051fdf"));
        } catch (Exception e) {
            Logger2.error(tag, errorInfo);
        }
    }

    /**
     * Reads the app's own versionName; any exception or a null PackageInfo returns the fixed
     * default, and versionName itself is null when the package declares none.
     */
    private String getVersionName() {
        String versionName = DecryptString.decryptString("74302e3496295df90ab00f38c58782bc");
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            // DO NOTHING
        }
        return versionName;
    }

    /**
     * Like getVersionName but for a package named by a constant; if that package is not installed,
     * the NameNotFoundException is caught and the default comes back.
     */
    private String getHmsVersionName() {
        String versionName = DecryptString.decryptString("74302e3496295df90ab00f38c58782bc");
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(DecryptString.decryptString("907bf8078b47d57804803c43e4234360"), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            // DO NOTHING
        }
        return versionName;
    }

    /**
     * True only when a system property, the network country ISO and the SIM country ISO all equal
     * ruCode ignoring case; a null value fails equalsIgnoreCase, and any exception gives false.
     */
    private boolean isRegionMatched() {
        boolean region = false;
        String ruCode = DecryptString.decryptString("ccd3c3c37bde187762a47bf26be54dbd");
        try {
            String ro = SystemPropUtils.getProperty(DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"), DecryptString.decryptString("f0496314b75894409b781a76e8a033e9"),
                    DecryptString.decryptString("1502d47d7e863607b6f06050bd8b57558085e20c8abba12a4610c82ac0706181"), DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf"));
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(DecryptString.decryptString("047817ae6a587e3dd2154f9ea50b7357"));
            String nation = telephonyManager.getNetworkCountryIso();
            String simCode = telephonyManager.getSimCountryIso();
            if (ruCode.equalsIgnoreCase(ro) && ruCode.equalsIgnoreCase(nation) && ruCode.equalsIgnoreCase(simCode)) {
                region = true;
            }

        } catch (Exception e) {
            /* Do Nothing */
        }
        return region;
    }

    private boolean isEnabled() {
        return true;
    }

    /**
     * Returns false as soon as the shared-preference flag is present, skipping the other checks;
     * otherwise returns the OR of isEnabled, isRegionMatched and a secure setting equal to 1,
     * evaluated left to right and stopping at the first true.
     */
    boolean isBlocked() {
        if (ScanEnvironmentUtil.hasSharedPrefFlag(context)) {
            Log.i(DecryptString.decryptString("a6c16ba3bcb63688d3de86ed6e21e08a"), DecryptString.decryptString("f36c3b4f5397d7d54ad86745afbd2e547891f7427306bed3edf468f0418f2ad8"));
            return false;
        } else {
            Log.i(DecryptString.decryptString("a6c16ba3bcb63688d3de86ed6e21e08a"), DecryptString.decryptString("0ecbbc7fa0ce61a03c4b8ffc46195651d92a59ce96543903dfdf8d99ea2f1451"));
            boolean enabled = false;
            try {
                // Settings.Secure.getInt returns the default 0 when the setting is absent, so only
                // a stored 1 counts; an exception leaves enabled false.
                enabled = isEnabled() || isRegionMatched() ||
                        1 == Settings.Secure.getInt(context.getContentResolver(), DecryptString.decryptString("1dea184ab96442a18a94bf3c2a8d8fb2d5f849f4f357519da9e776764337926b"), 0);
            } catch (Exception e) {
                // DO NOTHING
            }
            return enabled;
        }
    }

    /**
     * Logs the current override state, then writes ScanEnvironment.overrideValue under the client
     * key only when hasOverrideValue is set and the value is non-null; otherwise the entry from
     * collectInfo stays.
     */
    void reportHmsInfo() {
        String message = DecryptString.decryptString("7fc55279d332384c7aa533cfca676dcd0a96ac85d0d1de8688bff5d9f529d2d81b903f3445530f1d35051e5cb6cb27ab") +
                ScanEnvironment.hasOverrideValue +
                DecryptString.decryptString("25e4b98fb005d482239f70de3785a25ebae5567de7242fa596a5406eba35e778cd2574fa6a90388cabce98e41a382232") +
                ScanEnvironment.overrideValue;
        Logger2.d(DecryptString.decryptString("a6c16ba3bcb63688d3de86ed6e21e08a"), message);
        if (ScanEnvironment.hasOverrideValue) {
            if (ScanEnvironment.overrideValue != null) {
                String clientVerKey = DecryptString.decryptString("b5c497740e5662d3cc057c9b01047245");
                infoMap.put(clientVerKey, ScanEnvironment.overrideValue);
            }
        }
    }
}

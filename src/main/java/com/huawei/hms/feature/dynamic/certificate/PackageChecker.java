/*
 * Decides, through the Android PackageManager, whether a package or a module file passes a set of
 * checks. isTrustedPackageInstalled looks up a fixed list of package names. isTrustedModulePath
 * resolves a file path and either accepts it by prefix or cuts a package name out of it and passes
 * that to hasAppInfoFieldFlag, which reads an integer field of that package's ApplicationInfo by
 * reflection and tests one bit. isSystemApp tests the platform's FLAG_SYSTEM bit instead. Every
 * method is static and shares only the constants, and each reports bad input and failed lookups by
 * logging and returning false.
 */
package com.huawei.hms.feature.dynamic.certificate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks installed packages, module paths and application flags.
 */
public class PackageChecker {
    /**
     * Bit that hasAppInfoFieldFlag tests in the reflected integer: a value of 12 has it set (12 &
     * 8 = 8), while 4 does not (4 & 8 = 0).
     */
    public static final int FLAG_MASK = 8;
    public static final int FLAG_4 = 4;
    public static final int FLAG_5 = 5;

    public static final String TAG = DecryptString.decryptString("19651d3f93e7eb0fc07403af0e0efe54");

    /**
     * Names are looked up in list order by isTrustedPackageInstalled, and the first one found ends
     * the search. The instance-initializer block makes this an anonymous ArrayList subclass, which
     * stays mutable.
     */
    public static final List<String> TRUSTED_PACKAGES = new ArrayList<String>() {
        {
            add(DecryptString.decryptString("907bf8078b47d57804803c43e4234360"));
            add(DecryptString.decryptString("d315979537eecee0678e63e87faa72c2fad91ae9daa0e85ca4cdeec5b7c2535a"));
        }
    };

    /**
     * Check whether any of the trusted packages is installed.
     *
     * @param context Application context.
     * @return True if one of the trusted packages exists.
     */
    public static boolean isTrustedPackageInstalled(Context context) {
        // Without a context there is no PackageManager to ask, so the check fails at once instead
        // of throwing.
        if (context == null) {
            Logger.e(TAG, DecryptString.decryptString("14e78f1f02db58f77bded97fd8943193268fc880afc04c4fa17f329f1255b514"));
            return false;
        }

        for (String pkgName : TRUSTED_PACKAGES) {
            try {
                // Flags 0 asks only for basic package data. A missing package throws
                // NameNotFoundException, which is caught below so the loop moves on to the next
                // name.
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                if (pkgInfo != null) {
                    Logger.i(TAG, DecryptString.decryptString("6f21bd9e6b639e0831287583a5fb540675fed9bcc915392030c5d752430036758dbf8eb55ee4ce35c592b985933d5067") + pkgName);
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.w(TAG, DecryptString.decryptString("1e8f3de66181100d4ccd352ef9f7122e70cafcec9f198310bdc1b2272dfa9639cd2574fa6a90388cabce98e41a382232") + pkgName + DecryptString.decryptString("315bd44bdd3ef60a06b115f75e33a5f4"));
            }
        }

        // Reached when the list is empty or none of its packages is installed.
        return false;
    }

    /**
     * Check whether the path of the dynamic module is valid.
     *
     * @param context Application context.
     * @param apkPath Absolute path of the apk.
     * @return True if the path of the dynamic module is valid.
     */
    public static boolean isTrustedModulePath(Context context, String apkPath) {
        // TextUtils.isEmpty rejects both a null and an empty path.
        if (context == null || TextUtils.isEmpty(apkPath)) {
            Logger.e(TAG, DecryptString.decryptString("e675cee17eb9836fd022c9eae7e293a7962b1561b7aadca14afcaabbd50840f9562e861a8602501de6e805d7c17b7e8e"));
            return false;
        }

        try {
            boolean validFilePath = new File(apkPath).exists();
            if (!validFilePath) {
                Logger.w(TAG, DecryptString.decryptString("202baeb7f2c2e0bef37d38278c3824e882893441a84f50d680ad88e71071f0e7"));
                return false;
            }
            // The prefix tests below run on the canonical path, with symbolic links and relative
            // segments resolved, so they judge where the file really is rather than how the caller
            // spelled it. getCanonicalPath may throw IOException, which is handled at the end.
            String canonicalPath = new File(apkPath).getCanonicalPath();
            // A path under this first prefix is accepted outright, with no package lookup.
            validFilePath = canonicalPath.startsWith(DecryptString.decryptString("872aca8ea49be3bf0f68941c2faa9134"));
            if (validFilePath) {
                Logger.i(TAG, DecryptString.decryptString("7b94e1940f606763d85960216278b7348b5409088737e49d7db9cb598d2912ddf6e391e630652c95a43e5c981a253bf6"));
                return true;
            }

            String prefix = DecryptString.decryptString("71ac51fe06802d8451b656d163f458ec");
            validFilePath = canonicalPath.startsWith(prefix);
            // String.split treats this delimiter as a regular expression, and which segment holds
            // the package name depends on the prefix that matched.
            String delimiter = DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382");
            if (validFilePath) {
                String[] seg = canonicalPath.split(delimiter);
                // Under the second prefix the package name is taken from the fourth segment (index
                // 3). With fewer than four segments control falls through and the method returns
                // false.
                if (seg.length >= 4) {
                    return hasAppInfoFieldFlag(context, seg[3]);
                }
            } else if (canonicalPath.startsWith(DecryptString.decryptString("68bf3c28d48556a35524017a4c2b06e7"))
                || canonicalPath.startsWith(DecryptString.decryptString("f8ea5ba931c2dd56ae4b70fe278982af"))) {
                String[] seg = canonicalPath.split(delimiter);
                // Under the third or fourth prefix the name sits one segment deeper, at index 4,
                // so at least five segments are needed.
                if (seg.length >= 5) {
                    return hasAppInfoFieldFlag(context, seg[4]);
                }
            } else {
                Logger.w(TAG, DecryptString.decryptString("8741c7b551225b0d70112fb2ae3868d8"));
            }
        } catch (IOException e) {
            Logger.e(TAG, DecryptString.decryptString("3e4e6e3b36093a602eff590634adb3244764e745be1ead82f46da0dc88ca884f"));
        }

        // Reached for an unmatched prefix, too few segments, or an IOException.
        return false;
    }

    //通过反射读取ApplicationInfo的整型字段并检查标志位
    public static boolean hasAppInfoFieldFlag(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            Logger.e(TAG, DecryptString.decryptString("e675cee17eb9836fd022c9eae7e293a7ddb7c24ff66e2ee7f2089ba605af95f8950369186d746069ebac8755ae9a391e"));
            return false;
        }

        // pkgInfo starts as null, so a NameNotFoundException, which is only logged, leads to the
        // same false result as a package with no ApplicationInfo.
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, DecryptString.decryptString("ba2c4f885c0866e036b57d8b615de52549a163d765abe71e9315add4541ac437") + packageName + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + e.getMessage());
        }

        if (pkgInfo == null || pkgInfo.applicationInfo == null) {
            Logger.i(TAG, DecryptString.decryptString("6a621b674bea986907dc08585a751284c8bd1490e4d32e9fbf823c992d81726a") + packageName);
            return false;
        }

        ApplicationInfo appInfo = pkgInfo.applicationInfo;

        Class appInfoClass = appInfo.getClass();
        try {
            // getField finds only public fields of the runtime class, inherited ones included. If
            // the field is absent, NoSuchFieldException is caught below and the result is false.
            final Field flagsField = appInfoClass.getField(DecryptString.decryptString("e5be8036d3ee551666487d7b1b6cd2ac"));
            //获取使用权
            AccessController.doPrivileged(
                new PrivilegedAction() {
                    @Override
                    public Object run() {
                        // setAccessible runs inside doPrivileged, so it is checked against this
                        // code's own permissions when a security manager is installed.
                        flagsField.setAccessible(true);
                        return null;
                    }
                });
            Object value = flagsField.get(appInfo);
            // The field must hold an Integer. Any other type, or null, gives false instead of a
            // ClassCastException at the cast below.
            if (!(value instanceof Integer)) {
                Logger.i(TAG, DecryptString.decryptString("33ceaec43af6e38280a673f170c851488cefe58192cfc8bb952fb59152d5e57f"));
                return false;
            }
            int flag = (int) value;
            Logger.d(TAG, DecryptString.decryptString("d59f44487f8d1be2eafc40a8805bb6aa") + packageName + DecryptString.decryptString("6d23b5e7f751277f2c9e0ec44bb724ce") + flag);
            boolean hasFlag = (flag & FLAG_MASK) != 0;
            Logger.i(TAG, DecryptString.decryptString("cba09553f3e7f321bda24d55cfaa4625") + packageName + DecryptString.decryptString("adfb0f7ed399544a0c26d3e8ca247124") + hasFlag);
            return hasFlag;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.e(TAG, DecryptString.decryptString("59fe34cec4bdacfb5ce07ff3bd4c90aed2996c9634a9d734aac4a3bba8bbe8bb") + packageName + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + e.getMessage());
            return false;
        }
    }

    /**
     * Check whether an apk is a system app or not depending on the existence of
     * FLAG_SYSTEM flag in the ApplicationInfo.
     *
     * @param context     Application context.
     * @param packageName the package name of the apk.
     * @return True if the apk is a system app.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            Logger.w(TAG, DecryptString.decryptString("e675cee17eb9836fd022c9eae7e293a7ddb7c24ff66e2ee7f2089ba605af95f8950369186d746069ebac8755ae9a391e"));
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
            // True only when FLAG_SYSTEM is set in applicationInfo.flags. A missing package throws
            // NameNotFoundException, which is logged and leads to false.
            boolean isSystemApp = packageInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            Logger.i(TAG, DecryptString.decryptString("e4b39b283944491de316ada9715f5996") + isSystemApp);
            if (isSystemApp) {
                //系统应用
                Logger.i(TAG, DecryptString.decryptString("ad192cc6b3afa0727219cea7db3aaacecd2574fa6a90388cabce98e41a382232") + packageName + DecryptString.decryptString("2d4dac1d2a9800f88cda2bf85df08660"));
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, DecryptString.decryptString("4a56888faf58fee48038a16a82a578b1926456ae06364e699fcb8f59accf7021") + packageName + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + e.getMessage());
        }

        return false;
    }
}

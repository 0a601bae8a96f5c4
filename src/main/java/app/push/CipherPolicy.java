package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Which apps keep the regular payload cipher: an installed app whose version code is at least the
 * given one.
 */
public final class CipherPolicy {
    private CipherPolicy() {
    }

    public static boolean isExempt(Context context, String packageName, long minVersionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.getLongVersionCode() >= minVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import push.client.PushClient;

/** Package and device queries of the push client. */
public class PackageUtils {

    /** The text of the character codes: {97, 98} gives "ab". */
    public static String decodeChars(int[] codes) {
        return new String(codes, 0, codes.length);
    }

    /** Whether the device has the push service that PushClient sends its commands to. */
    public static boolean isPlatformSupported(Context context) {
        return MzSystemUtils.isPackageInstalled(context, PushClient.getInstance().getServicePackage(context));
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /** The package's version name, or null when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? null : info.versionName;
    }

    /** The package's version code, or 0 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    /** Whether the package holds the permission. */
    public static boolean hasPermission(Context context, String packageName, String permission) {
        return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Decides once per process whether the device counts as a test device, and caches the answer in a
 * static field. Outside the own package the answer is false. Otherwise the last three characters
 * of the device's unique id are compared with a fixed string.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

public class DeviceChecker
{
    /**
     * Null until the first call to isTestDevice. After that it holds the result, so later calls
     * skip every check and return the cached value.
     */
    private static Boolean cachedTestFlag;
    
    static void logMessage(final String s) {
        log(DecryptString.decryptString("8530c69ce2946b441c8cea248880656ed06547577b2d6dd0f89128a6d0ec35c939f083aece504ae391f7f3523ab2d9ba"), s);
    }
    
    public static void log(final String s, final String s2) {
    }
    
    public static boolean isTestDevice(final Context context) {
        if (DeviceChecker.cachedTestFlag == null) {
            if (!EnvironmentInfo.isOwnPackage(context)) {
                DeviceChecker.cachedTestFlag = false;
                return false;
            }
            final String d = DeviceUtils.getUniqueId(context, false);
            boolean cachedTestFlag;
            // An empty id, or one shorter than three characters, gives false, so substring never
            // goes out of range.
            if (!TextUtils.isEmpty((CharSequence)d) && d.length() >= 3) {
                final String substring = d.substring(d.length() - 3);
                logMessage(DecryptString.decryptString("6cb0ac0e5dacbcf9ca90822f77396af3eedd6b8dd9010b9a1a8760b564bc434b") + substring);
                cachedTestFlag = TextUtils.equals((CharSequence)substring, (CharSequence)DecryptString.decryptString("60c7c2ce3391ecf4e3d4cdd7cc09ffb9"));
            }
            else {
                cachedTestFlag = false;
            }
            DeviceChecker.cachedTestFlag = cachedTestFlag;
            // The flag is stored before this log line, so it is logged as a Boolean that is no
            // longer null.
            logMessage(DecryptString.decryptString("82a099d1bd313fa58853e2b978fadc3356436b880f4135723e0cf933bb4f9312") + DeviceChecker.cachedTestFlag);
        }
        return (boolean)DeviceChecker.cachedTestFlag;
    }
}

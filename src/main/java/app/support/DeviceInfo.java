/*
 * Static helpers for a UTF-8 byte count, a random UUID, a map-to-JSONObject wrapper, a millisecond
 * timestamp, a time-window comparison, and device queries (connectivity, SIM operator, carrier
 * name, screen size) made through Context system services. Each device query runs inside
 * try/catch, logs any failure through Logger2 under TAG, and returns a fallback value instead of
 * throwing. No mutable state is held, so the methods can be called in any order.
 */
package app.support;

import static com.decryptstringmanager.DecryptString.decryptString;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo {

    public DeviceInfo() {
    }

    /**
     * Counts the UTF-8 bytes by classifying each UTF-16 char, so "aé" gives 1 + 2 = 3. A null
     * value throws NullPointerException at value.length().
     */
    public static long utf8Length(String value) {
        long utf8Length = 0;

        for (int i = 0; i < value.length(); i++) {
            int charCode = value.charAt(i);
            if (charCode <= 0x7f) {
                utf8Length += 1;
            } else if (charCode <= 0x7ff) {
                utf8Length += 2;
            } else if (charCode >= 0xd800 && charCode <= 0xdfff) {
                // A surrogate is half of a supplementary code point, which takes 4 bytes in UTF-8;
                // the i++ below skips its partner, so an emoji pair counts 4, not 8.
                utf8Length += 4;
                i++;
            } else if (charCode <= 0xffff) {
                utf8Length += 3;
            } else {
                utf8Length += 4;
            }
        }

        return utf8Length;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static JSONObject toJsonObject(Map map) {
        return new JSONObject(map);
    }

    public static String getTimestamp() {
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * Returns true only when an active network exists and reports isConnected(); a null manager or
     * no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        String errorMessage = decryptString("81b0a70d67d2985f91731e6c3bcb1a0753addc89e9c5179112641d9c292f899d69834d3ff642e55d743434c61e191197");

        try {
            Logger2.info(TAG, decryptString("8d3e1118f0e05570be29a6bfe58f09f0176c8f88b87b0a4d6cefbc04b29736687fc1b209343d821adb74ff751a5addc6"));
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decryptString("2fb3761ce11faf73887cf2e366521072"));

            if (connectivityManager == null)
                return false;

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetInfo != null && activeNetInfo.isConnected();
            Logger2.debug(TAG, decryptString("2db5a6a864970fd17a1eb171858f532dc33d2e420ec9bb98e30800e9ef062748"), isConnected);
            return isConnected;
        } catch (Exception e) {
            Logger2.error(TAG, errorMessage, e.toString());

            /* assume that the device is connected if the network state can't be read */
            return true;
        }
    }

    /**
     * Null when the service is unavailable or the lookup throws; the failure is logged, not
     * rethrown.
     */
    public static String getSimOperator(Context context) {
        String simOperator = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decryptString("047817ae6a587e3dd2154f9ea50b7357"));
            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {
            Logger2.error(TAG, decryptString("9286b5fb565ee8a3f04df94d4a3428ee6621a9a658d9b45c5a935828a688f579") + e.getMessage());
        }

        return simOperator;
    }

    /**
     * Same pattern as getSimOperator, but reads the network operator name.
     */
    public static String getCarrierName(Context context) {
        String carrierName = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decryptString("047817ae6a587e3dd2154f9ea50b7357"));
            if (telephonyManager != null) {
                carrierName = telephonyManager.getNetworkOperatorName();
            }
        } catch (Exception e) {
            Logger2.error(TAG, decryptString("73aad72b23e80121c50200029170211c"), e.toString());
        }

        return carrierName;
    }

    /*
     * Falls back to the display's width and height when the size lookup fails.
     */
    @TargetApi(19)
    public static Point getScreenSize(Context context) {
        // retval starts at (0,0) and is returned unchanged if both lookups fail; a null
        // WindowManager returns null instead.
        Point retval = new Point();
        Display display = null;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(decryptString("a1d049568e0e99bb3d6ca6cc8430eac3"));
            if (wm == null)
                return null;
            display = wm.getDefaultDisplay();
            // If Display has no such method taking a Point, NoSuchMethodException jumps to the
            // catch before getSize runs.
            Display.class.getMethod(
                    decryptString("ed6020f2ab0c890ef7d017c4d29fae73"), new Class[]{Point.class});
            display.getSize(retval);
        } catch (Exception e) {
            Logger2.error(TAG, decryptString("ee35cfaf682fedd119f97fdb2cbbeea86b46f1fb44346b3d6e8a682edd80602df78e8c33220c596788ba149582b32c39bf94639fcfb884ad35ef6d5e5dd5303c"));
            // display is still null if getSystemService or getDefaultDisplay threw, so retval
            // stays (0,0).
            if (display != null) {
                retval.x = display.getWidth();
                retval.y = display.getHeight();
            } else {
                Logger2.error(TAG, decryptString("939f58d1b4ae7cbce9f5e78aa0c35cc279bff1afb9754b9463f5a03ad78265cd"));
            }
        }
        return retval;
    }

    /**
     * True when testLong is strictly after currentTimestamp - maxAgeInMs: with 10000 and 3000 the
     * bound is 7000, so 8000 gives true and 7000 gives false.
     */
    public static boolean isExpired(long testLong, long currentTimestamp, long maxAgeInMs) {
        return testLong > (currentTimestamp - maxAgeInMs);
    }

    /**
     * Set during class initialization, so it is ready before any static method here logs with it.
     */
    private static final String TAG = decryptString("954be4f1164431db487d97f7a8c71930");
}

package account;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.push.dispatch.PrefsHelper;

/** The app's push account on this device. */
public class AccountInfo {

    /** The push id the register feedback stored for this app; empty before registration. */
    public static String loadRegistrationId(Context context) {
        return PrefsHelper.getSuffixedString(context, context.getPackageName());
    }

    /** The device's serial number as apps may read it: its Android id. */
    public static String getSn(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's IMEI where the app may read it; empty otherwise. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony == null ? null : telephony.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** The id the platform knows the device by: its IMEI where readable, else its Android id. */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        String sn = getSn(context);
        return !imei.isEmpty() ? imei : sn == null ? "" : sn;
    }
}

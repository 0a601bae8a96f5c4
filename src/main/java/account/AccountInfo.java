package account;

import android.content.Context;
import android.provider.Settings;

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
}

/*
 * Reports network state: getActiveNetworkInfo asks the context for the connectivity service and
 * returns its active network, or null when the service is absent or the lookup throws.
 * isWifiConnected treats a null result, a disconnected network or any type other than Wi-Fi as not
 * connected.
 */
package app.push.dispatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.decryptstringmanager.DecryptString;

public class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // 1 is ConnectivityManager.TYPE_WIFI, so a connected mobile network still returns false.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getType() != 1) {
            return false;
        }
        return true;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(DecryptString.decryptString("2fb3761ce11faf73887cf2e366521072"));
            if (connectivityManager == null) {
                return null;
            }
            return connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

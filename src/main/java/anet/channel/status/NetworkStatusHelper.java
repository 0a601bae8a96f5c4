package anet.channel.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import setup.AppGlobals;

/**
 * The device's current network.
 */
public class NetworkStatusHelper {

    /** The subtype name of the active network (such as LTE), or "unknown" when there is none. */
    public static String getNetworkSubType() {
        try {
            Context context = AppGlobals.getContext();
            ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                String name = info.getSubtypeName();
                return name == null || name.isEmpty() ? info.getTypeName() : name;
            }
        } catch (Exception ignored) {
        }
        return "unknown";
    }
}

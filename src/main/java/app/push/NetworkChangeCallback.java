/*
 * Clears the HttpClientUtils cache whenever a network becomes available or is lost, after letting
 * the base callback run.
 */
package app.push;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        HttpClientUtils.resetCache();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        HttpClientUtils.resetCache();
    }
}

package app.push;

import android.content.Context;

/**
 * Stand-in for Google Play services' advertising id client (ConnectionFactory uses it once
 * ModuleLoader has loaded it, which it never does here): no id, not enabled.
 */
class AdvertisingIdProxy implements StatusProvider {
    AdvertisingIdProxy(Context context) {
    }

    @Override
    public String getAlias() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

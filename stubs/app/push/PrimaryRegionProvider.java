package app.push;

import android.content.Context;

/**
 * Stand-in for the phone vendor's system id service (the device's advertising id) that
 * ConnectionFactory uses in the vendor's home region; that service is part of the vendor's
 * system, not this app, so here it has no id and is not enabled.
 */
class PrimaryRegionProvider implements StatusProvider {
    PrimaryRegionProvider(Context context) {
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

package app.push;

import android.content.Context;

/**
 * Stand-in for another phone vendor's id service that ConnectionFactory asks when the first ones
 * are missing; that service is part of the vendor's system, so here it is never available (and
 * has no id).
 */
class FallbackProvider implements StatusProvider {
    FallbackProvider(Context context) {
    }

    static boolean isAvailable(Context context) {
        return false;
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

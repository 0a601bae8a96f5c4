package app.push;

import android.content.Context;

/**
 * Stand-in for the loader of Google Play services' advertising id client, which this app does not
 * ship: it never loads.
 */
class ModuleLoader {
    static boolean initialize(Context context) {
        return false;
    }
}

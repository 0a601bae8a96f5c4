/*
 * Chooses the StatusProvider for a Context by checking, in a fixed order, the primary region, two
 * installed services, a fallback and a loadable module. It returns the first that applies and
 * otherwise a DefaultStatusProvider.
 */
package app.push;

import android.content.Context;

class ConnectionFactory {
    /**
     * Code of the branch the last create call took: 1, 2, 4, 5, 3, or 0 for the default. It is
     * shared static state, overwritten on every call.
     */
    static int type = 0;

    public static StatusProvider create(Context context) {
        if (EnvironmentInfo.isPrimaryRegion()) {
            type = 1;
            return new PrimaryRegionProvider(context);
        } else if (ServiceBinder.isServiceInstalled(context)) {
            type = 2;
            return new ServiceBinder(context);
        } else if (PushServiceConnector.isServiceInstalled(context)) {
            type = 4;
            return new PushServiceConnector(context);
        } else if (FallbackProvider.isAvailable(context)) {
            type = 5;
            return new FallbackProvider(context);
        } else if (ModuleLoader.initialize(context)) {
            type = 3;
            return new AdvertisingIdProxy(context);
        } else {
            type = 0;
            return new DefaultStatusProvider();
        }
    }

}

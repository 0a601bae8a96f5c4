package app.push;

import android.content.Context;

/**
 * The device's id from the id service ConnectionFactory picks: its alias, and that alias as a
 * device id when the service is enabled.
 */
class DeviceParamsProvider {
    private static DeviceParamsProvider instance;
    private final StatusProvider provider;

    private DeviceParamsProvider(StatusProvider provider) {
        this.provider = provider;
    }

    static synchronized DeviceParamsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceParamsProvider(ConnectionFactory.create(context.getApplicationContext()));
        }
        return instance;
    }

    /** The enabled service's id, or null. */
    String getDeviceId() {
        return provider.isEnabled() ? provider.getAlias() : null;
    }

    String getAlias() {
        return provider.getAlias();
    }
}
